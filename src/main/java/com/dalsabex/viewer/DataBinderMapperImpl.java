/*
 * Resolves a layout resource id and an inflated root view to the matching ViewDataBinding subclass
 * for this module. The static layoutIds table turns the layout id into a local case number. The
 * single-view getDataBinder then switches on that number, checks the root view's tag against the
 * expected "layout/<name>_0" string and constructs the binding. Layout ids missing from the table
 * yield null, as does the multi-view overload whenever it does not throw. collectDependencies
 * supplies new mapper instances for the base adapters library and three other modules.
 */
package com.dalsabex.viewer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalsabex.viewer.binding.FirstMenuItemBindingImpl;
import com.dalsabex.viewer.binding.FullScreenReticleBinding;
import com.dalsabex.viewer.binding.GuidelineOverlayBinding;
import com.dalsabex.viewer.binding.IndicatorBindingImpl;
import com.dalsabex.viewer.binding.PreviewBinding2;
import com.dalsabex.viewer.binding.PreviewBindingImpl;
import com.dalsabex.viewer.binding.PreviewControlsBinding2;
import com.dalsabex.viewer.binding.PseudoColorListBinding;
import com.dalsabex.viewer.binding.ReticleBindingImpl;
import com.dalsabex.viewer.binding.SecondMenuItemBindingImpl;
import com.dalsabex.viewer.binding.TextOverlayBinding;
import com.dalsabex.viewer.binding.ToastLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * Maps a layout resource id to a local case number from 1 to 13. The capacity equals the number
   * of entries; viewer_single_text shares layout_toast's case and binding.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(14);

  static {
    layoutIds.put(com.dalsabex.viewer.R.layout.dialog_full_screen_reticle, 1);
    layoutIds.put(com.dalsabex.viewer.R.layout.dialog_tip, 2);
    layoutIds.put(com.dalsabex.viewer.R.layout.fragment_preview, 3);
    layoutIds.put(com.dalsabex.viewer.R.layout.item_first_menu, 4);
    layoutIds.put(com.dalsabex.viewer.R.layout.item_pseudo_color, 5);
    layoutIds.put(com.dalsabex.viewer.R.layout.layout_compass, 6);
    layoutIds.put(com.dalsabex.viewer.R.layout.layout_guide_2_1_2, 7);
    layoutIds.put(com.dalsabex.viewer.R.layout.layout_guide_chinese, 8);
    layoutIds.put(com.dalsabex.viewer.R.layout.layout_guide_foreign, 9);
    layoutIds.put(com.dalsabex.viewer.R.layout.layout_pesudo_color, 10);
    layoutIds.put(com.dalsabex.viewer.R.layout.layout_toast, 11);
    layoutIds.put(com.dalsabex.viewer.R.layout.test, 12);
    layoutIds.put(com.dalsabex.viewer.R.layout.main_preview, 13);
    layoutIds.put(com.dalsabex.viewer.R.layout.viewer_single_text, 11);
  }

  /**
   * Builds a new list on every call. The capacity of four matches the four mappers added, and the
   * order of the adds is the order of the returned list.
   */
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dalsabex.viewercommon.DataBinderMapperImpl());
    result.add(new hik.common.sight.businesscommon.DataBinderMapperImpl());
    result.add(new hik.common.sight.uicommon.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, which is why the case numbers start at 1. A
    // layout from another module fails the check below and falls through to the final null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the only proof that the view came from the expected layout, so a null tag is
      // treated as an error rather than a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its own layout with suffix _0. Any other
      // tag throws IllegalArgumentException, and the message carries the received tag.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/dialog_full_screen_reticle_0".equals(tag)) {
            return new FullScreenReticleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_full_screen_reticle is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/dialog_tip_0".equals(tag)) {
            return new TextOverlayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tip is invalid. Received: " + tag);
        }
        // Cases 3 and 13 both build PreviewBinding2, one for fragment_preview and one for
        // main_preview, and each checks its own tag.
        case  3: {
          if("layout/fragment_preview_0".equals(tag)) {
            return new PreviewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview is invalid. Received: " + tag);
        }
        // Example: item_first_menu is stored as 4, so a root tagged "layout/item_first_menu_0"
        // yields a FirstMenuItemBindingImpl, while a root tagged with any other string throws.
        case  4: {
          if("layout/item_first_menu_0".equals(tag)) {
            return new FirstMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_first_menu is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/item_pseudo_color_0".equals(tag)) {
            return new SecondMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pseudo_color is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/layout_compass_0".equals(tag)) {
            return new IndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_compass is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/layout_guide_2_1_2_0".equals(tag)) {
            return new ReticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_guide_2_1_2 is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/layout_guide_chinese_0".equals(tag)) {
            return new PreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_guide_chinese is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/layout_guide_foreign_0".equals(tag)) {
            return new PreviewControlsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_guide_foreign is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/layout_pesudo_color_0".equals(tag)) {
            return new PseudoColorListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pesudo_color is invalid. Received: " + tag);
        }
        // Case 11 also serves viewer_single_text, but the tag test is fixed to layout_toast. A
        // root from viewer_single_text is therefore accepted only when its tag reads
        // "layout/layout_toast_0".
        case  11: {
          if("layout/layout_toast_0".equals(tag)) {
            return new ToastLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toast is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/test_0".equals(tag)) {
            return new GuidelineOverlayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for test is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/main_preview_0".equals(tag)) {
            return new PreviewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for main_preview is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from layoutIds, because every case from 1 to 13
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any table lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout, only the first view's tag is checked and a null tag throws. A non-null
    // tag still leads to null, since no binding is built from a view array.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
