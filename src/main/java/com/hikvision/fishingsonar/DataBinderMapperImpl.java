/*
 * Turns a layout resource id and its inflated root view into the matching binding for this
 * module's eleven layouts. A static table maps each layout id to a small internal index.
 * getDataBinder switches on that index, checks the root's tag against the one tag expected for
 * that layout, and builds the concrete binding. Layouts outside the table give null, so other
 * mappers can answer for them, including the dependency listed by collectDependencies.
 */
package com.hikvision.fishingsonar;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.fishingsonar.databinding.LayoutEmptyRecordBindingImpl;
import com.hikvision.fishingsonar.databinding.ItemFishRecordBindingImpl;
import com.hikvision.fishingsonar.databinding.LayoutFishGuideBindingImpl;
import com.hikvision.fishingsonar.databinding.LayoutFishStartBindingImpl;
import com.hikvision.fishingsonar.databinding.RecordListBindingImpl;
import com.hikvision.fishingsonar.databinding.LayoutRecordSettingBindingImpl;
import com.hikvision.fishingsonar.databinding.LayoutRecordSpeedBindingImpl;
import com.hikvision.fishingsonar.databinding.SettingBindingImpl;
import com.hikvision.fishingsonar.databinding.FishStartBindingImpl;
import com.hikvision.fishingsonar.databinding.FishingBindingImpl;
import com.hikvision.fishingsonar.databinding.FragmentRecordBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not in this table.
   */
  private static final int LAYOUT_FISH_EMPTY_RECORD = 1;
  private static final int LAYOUT_FISH_ITEM_RECORD = 2;
  private static final int LAYOUT_FISH_LAYOUT_GUIDE = 3;
  private static final int LAYOUT_FISH_LAYOUT_START = 4;
  private static final int LAYOUT_FISH_RECORD_LIST = 5;
  private static final int LAYOUT_FISH_RECORD_SETTING = 6;
  private static final int LAYOUT_FISH_RECORD_SPEED = 7;
  private static final int LAYOUT_FISH_SETTING = 8;
  private static final int LAYOUT_FISH_START = 9;
  private static final int LAYOUT_FISHING = 10;
  private static final int LAYOUT_FRAGMENT_RECORD = 11;

  /**
   * The initial capacity of 11 matches the eleven entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.fishingsonar.R.layout.fish_empty_record, LAYOUT_FISH_EMPTY_RECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.fishingsonar.R.layout.fish_item_record, LAYOUT_FISH_ITEM_RECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.fishingsonar.R.layout.fish_layout_guide, LAYOUT_FISH_LAYOUT_GUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.fishingsonar.R.layout.fish_layout_start, LAYOUT_FISH_LAYOUT_START);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.fishingsonar.R.layout.fish_record_list, LAYOUT_FISH_RECORD_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.fishingsonar.R.layout.fish_record_setting, LAYOUT_FISH_RECORD_SETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.fishingsonar.R.layout.fish_record_speed, LAYOUT_FISH_RECORD_SPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.fishingsonar.R.layout.fish_setting, LAYOUT_FISH_SETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.fishingsonar.R.layout.fish_start, LAYOUT_FISH_START);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.fishingsonar.R.layout.fishing, LAYOUT_FISHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.fishingsonar.R.layout.fragment_record, LAYOUT_FRAGMENT_RECORD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, the id of fish_setting gives 8, while an unknown layout id gives 0 and falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag the layout cannot be checked, so a known layout id with an untagged root
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FISH_EMPTY_RECORD: {
          // Only this exact tag string is accepted. Any other tag, such as one from a different
          // layout, throws with the received value.
          if ("layout/fish_empty_record_0".equals(tag)) {
            return new LayoutEmptyRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fish_empty_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FISH_ITEM_RECORD: {
          if ("layout/fish_item_record_0".equals(tag)) {
            // Class names do not follow the layout names: fish_item_record builds
            // ItemFishRecordBindingImpl, and fish_empty_record builds
            // LayoutEmptyRecordBindingImpl.
            return new ItemFishRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fish_item_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FISH_LAYOUT_GUIDE: {
          if ("layout/fish_layout_guide_0".equals(tag)) {
            return new LayoutFishGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fish_layout_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_FISH_LAYOUT_START: {
          if ("layout/fish_layout_start_0".equals(tag)) {
            return new LayoutFishStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fish_layout_start is invalid. Received: " + tag);
        }
        case  LAYOUT_FISH_RECORD_LIST: {
          if ("layout/fish_record_list_0".equals(tag)) {
            // fish_record_list builds RecordListBindingImpl.
            return new RecordListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fish_record_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FISH_RECORD_SETTING: {
          if ("layout/fish_record_setting_0".equals(tag)) {
            return new LayoutRecordSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fish_record_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FISH_RECORD_SPEED: {
          if ("layout/fish_record_speed_0".equals(tag)) {
            return new LayoutRecordSpeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fish_record_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_FISH_SETTING: {
          if ("layout/fish_setting_0".equals(tag)) {
            // fish_setting builds SettingBindingImpl, the type FishingBinding holds as
            // layoutFishSetting.
            return new SettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fish_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FISH_START: {
          if ("layout/fish_start_0".equals(tag)) {
            // fish_start builds FishStartBindingImpl, which is separate from fish_layout_start and
            // its LayoutFishStartBindingImpl.
            return new FishStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fish_start is invalid. Received: " + tag);
        }
        case  LAYOUT_FISHING: {
          if ("layout/fishing_0".equals(tag)) {
            return new FishingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fishing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_RECORD: {
          if ("layout/fragment_record_0".equals(tag)) {
            return new FragmentRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case here builds a binding from several roots, so this method always returns null or
    // throws.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lists the library's base adapters mapper, so lookups this class cannot answer can be tried
    // there.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
