/*
 * Declares the record-list screen's views as public final fields, plus a nested
 * LayoutEmptyRecordBinding for the included empty-state layout. The inflate methods turn
 * fish_record_list into the concrete binding that fills them. Callers reach the RecyclerView, the
 * title and choose texts, the delete row and the included layout through these fields.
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
import androidx.recyclerview.widget.RecyclerView;
import com.hikvision.fishingsonar.R;

public abstract class RecordListBinding extends ViewDataBinding {
  public final ImageView recordListBack;

  public final TextView tvTitle;

  public final TextView tvChooseCancel;

  public final TextView tvChooseAll;

  public final ImageView ivEdit;

  public final RecyclerView recycleRecord;

  public final LinearLayout layoutRecordDelete;

  public final TextView tvDelete;

  /**
   * A binding, not a view: the included layout's views are reached through it, and the concrete
   * subclass invalidates, checks and rebinds it along with itself.
   */
  public final LayoutEmptyRecordBinding layoutEmptyRecord;

  /**
   * Argument order is positional. Several arguments are TextViews or ImageViews, so a swapped pair
   * would compile and wire the wrong view.
   */
  protected RecordListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView recordListBack,
      TextView tvTitle,
      TextView tvChooseCancel,
      TextView tvChooseAll,
      ImageView ivEdit,
      RecyclerView recycleRecord,
      LinearLayout layoutRecordDelete,
      TextView tvDelete,
      LayoutEmptyRecordBinding layoutEmptyRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recordListBack = recordListBack;
    this.tvTitle = tvTitle;
    this.tvChooseCancel = tvChooseCancel;
    this.tvChooseAll = tvChooseAll;
    this.ivEdit = ivEdit;
    this.recycleRecord = recycleRecord;
    this.layoutRecordDelete = layoutRecordDelete;
    this.tvDelete = tvDelete;
    this.layoutEmptyRecord = layoutEmptyRecord;
  }

  public static RecordListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // Reached from the three-argument form, which passes the default DataBindingComponent.
    return ViewDataBinding.<RecordListBinding>inflateInternal(inflater, R.layout.fish_record_list, root, attachToRoot, component);
  }
}
