/*
 * Holds the views of one record list item and the RecordFileBean currently bound to it, and
 * inflates R.layout.fish_item_record. A subclass finds the four views and passes them to the
 * constructor. setItem is left abstract so the subclass can store the item and schedule a rebind,
 * while getItem reads back the stored field.
 */
package com.hikvision.fishingsonar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.hikvision.fishingsonar.record.RecordFileBean;
import com.hikvision.fishingsonar.R;

public abstract class ItemFishRecordBinding extends ViewDataBinding {
  public final LinearLayout clickArea;

  public final ImageView checkImage;

  public final TextView titleText;

  public final TextView sizeText;

  /**
   * Holds whatever was last passed to setItem, and is null until then.
   */
  protected RecordFileBean mItem;

  protected ItemFishRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clickArea,
      ImageView checkImage,
      TextView titleText,
      TextView sizeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clickArea = clickArea;
    this.checkImage = checkImage;
    this.titleText = titleText;
    this.sizeText = sizeText;
  }

  public abstract void setItem(RecordFileBean item);

  public RecordFileBean getItem() {
    return mItem;
  }

  public static ItemFishRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFishRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the item layout and returns its binding, built with the given component.
    return ViewDataBinding.<ItemFishRecordBinding>inflateInternal(inflater, R.layout.fish_item_record, root, attachToRoot, component);
  }
}
