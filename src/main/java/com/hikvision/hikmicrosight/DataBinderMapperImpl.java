/*
 * Maps this module's layout resource ids to binding classes for the androidx data binding library.
 * A static table turns each layout id into a small local code. getDataBinder switches on that
 * code, checks that the root view's tag names the expected layout, and builds the matching
 * binding. collectDependencies lists the mappers of other modules, so that layouts missing from
 * this table can be resolved there. An unknown layout id yields null rather than an error.
 */
package com.hikvision.hikmicrosight;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.hikmicrosight.databinding.ActivityMainBindingImpl;
import com.hikvision.hikmicrosight.databinding.FragmentGuideBindingImpl;
import com.hikvision.hikmicrosight.databinding.FragmentNewGuideBindingImpl;
import com.hikvision.hikmicrosight.databinding.ListItemGuide2BindingImpl;
import com.hikvision.hikmicrosight.databinding.ListItemGuideEn2BindingImpl;
import com.hikvision.hikmicrosightGoogle.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the layout
   * id is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_FRAGMENTGUIDE = 2;

  private static final int LAYOUT_FRAGMENTNEWGUIDE = 3;

  private static final int LAYOUT_LISTITEMGUIDE2 = 4;

  private static final int LAYOUT_LISTITEMGUIDEEN2 = 5;

  /**
   * Keyed by R.layout id, valued by one of the five codes above; the initial capacity of 5 matches
   * the five entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guide, LAYOUT_FRAGMENTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_guide, LAYOUT_FRAGMENTNEWGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_guide_2, LAYOUT_LISTITEMGUIDE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_guide_en_2, LAYOUT_LISTITEMGUIDEEN2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 13 matches the thirteen mappers added below: the base adapters mapper plus one for
    // each dependent module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dalsabex.viewer.DataBinderMapperImpl());
    result.add(new com.dalsabex.viewercommon.DataBinderMapperImpl());
    result.add(new com.hikvision.b_sight_devicemanager.DataBinderMapperImpl());
    result.add(new com.hikvision.b_sight_home.DataBinderMapperImpl());
    result.add(new com.hikvision.b_sight_setting.DataBinderMapperImpl());
    result.add(new com.hikvision.fishingsonar.DataBinderMapperImpl());
    result.add(new com.hikvision.microstudy.DataBinderMapperImpl());
    result.add(new com.hikvision.payment.DataBinderMapperImpl());
    result.add(new hik.business.sight.tvisiononline.DataBinderMapperImpl());
    result.add(new hik.common.sight.businesscommon.DataBinderMapperImpl());
    result.add(new hik.common.sight.uicommon.DataBinderMapperImpl());
    result.add(new hik.pm.sight.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.fragment_guide maps to 2 and reaches the LAYOUT_FRAGMENTGUIDE case, while
    // a layout id from another module gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root with no tag cannot be matched to a layout, so this throws rather than returning
      // null or a binding over the wrong views.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The tag must equal this exact string; any other tag on a known layout throws
          // IllegalArgumentException with the received value in the message.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDE: {
          if ("layout/fragment_guide_0".equals(tag)) {
            return new FragmentGuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWGUIDE: {
          if ("layout/fragment_new_guide_0".equals(tag)) {
            return new FragmentNewGuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGUIDE2: {
          if ("layout/list_item_guide_2_0".equals(tag)) {
            return new ListItemGuide2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_guide_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGUIDEEN2: {
          if ("layout/list_item_guide_en_2_0".equals(tag)) {
            return new ListItemGuideEn2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_guide_en_2 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table, since the table holds only codes 1 to 5
    // and each of those cases either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked; no case builds a multi-root
    // binding, so a tagged first view still gets null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
