/*
 * Turns an inflated layout of this module into its binding class for the data binding library. A
 * layout resource id is first translated through a lookup table into a small local number. The
 * root's tag must then match the exact tag expected for that layout before the matching binding is
 * built. Unknown layouts yield null so the library can ask other mappers, such as the base
 * adapters mapper listed as a dependency. The array form never builds a binding.
 */
package com.hikvision.b_sight_home;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_home.binding.BannerBindingImpl;
import com.hikvision.b_sight_home.binding.BridgeWebPageBindingImpl;
import com.hikvision.b_sight_home.binding.DialogPasswordBindingImpl;
import com.hikvision.b_sight_home.binding.GuidelineBindingImpl;
import com.hikvision.b_sight_home.binding.ItemTextBindingImpl;
import com.hikvision.b_sight_home.binding.HomeMainBindingImpl;
import com.hikvision.b_sight_home.binding.WebBindingImpl;
import com.hikvision.b_sight_home.binding.WebPageBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, which the
   * lookups below read as "not this module's layout".
   */
  private static final int LAYOUT_HOME_BANNER_PAGE = 1;
  private static final int LAYOUT_HOME_BRIDGE_WEB_PAGE = 2;
  private static final int LAYOUT_HOME_DIALOG_PASSWORD = 3;
  private static final int LAYOUT_HOME_GUIDELINE = 4;
  private static final int LAYOUT_HOME_ITEM_TEXT = 5;
  private static final int LAYOUT_HOME_MAIN = 6;
  private static final int LAYOUT_HOME_WEB = 7;
  private static final int LAYOUT_HOME_WEB_FRAGMENT = 8;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_home.R.layout.home_banner_page, LAYOUT_HOME_BANNER_PAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_home.R.layout.home_bridge_web_page, LAYOUT_HOME_BRIDGE_WEB_PAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_home.R.layout.home_dialog_password, LAYOUT_HOME_DIALOG_PASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_home.R.layout.home_guideline, LAYOUT_HOME_GUIDELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_home.R.layout.home_item_text, LAYOUT_HOME_ITEM_TEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_home.R.layout.home_main, LAYOUT_HOME_MAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_home.R.layout.home_web, LAYOUT_HOME_WEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_home.R.layout.home_web_fragment, LAYOUT_HOME_WEB_FRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.home_main gives 6 and goes to the HOME_MAIN case; an id from another
    // module gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout without a root tag throws here rather than returning null, so a wrongly
      // inflated view fails loudly.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HOME_BANNER_PAGE: {
          // Only this exact tag is accepted; a root carrying any other tag throws
          // IllegalArgumentException naming the layout and the tag received.
          if ("layout/home_banner_page_0".equals(tag)) {
            return new BannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_banner_page is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_BRIDGE_WEB_PAGE: {
          if ("layout/home_bridge_web_page_0".equals(tag)) {
            return new BridgeWebPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_bridge_web_page is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_DIALOG_PASSWORD: {
          if ("layout/home_dialog_password_0".equals(tag)) {
            return new DialogPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_password is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_GUIDELINE: {
          if ("layout/home_guideline_0".equals(tag)) {
            return new GuidelineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_guideline is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_ITEM_TEXT: {
          if ("layout/home_item_text_0".equals(tag)) {
            return new ItemTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item_text is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_MAIN: {
          if ("layout/home_main_0".equals(tag)) {
            return new HomeMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_main is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_WEB: {
          if ("layout/home_web_0".equals(tag)) {
            return new WebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_web is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_WEB_FRAGMENT: {
          if ("layout/home_web_fragment_0".equals(tag)) {
            return new WebPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_web_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Even for a known layout this only checks that the first view has a tag; the method returns
    // null either way.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The library also consults the mappers returned here, so bindings from the base adapters
    // library resolve alongside this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
