/*
 * Fills RecordListBinding's eight views and its included empty-record binding from one walk of the
 * tree, and keeps the two bindings in step. invalidateAll, hasPendingBindings and executeBindings
 * each act on this binding's one-bit flag, then pass on to layoutEmptyRecord. The included layout
 * is therefore marked dirty, reported and rebound whenever the outer one is.
 */
package com.hikvision.fishingsonar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.hikvision.fishingsonar.R;

public class RecordListBindingImpl extends RecordListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Ten slots in all. The include sits under the view in slot 0 (the root), and its binding
    // takes slot 9, keyed by the name fish_empty_record.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0, new String[] {"fish_empty_record"}, new int[] {9}, new int[] {R.layout.fish_empty_record});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recordListBack, 1);
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.tvChooseCancel, 3);
    sViewsWithIds.put(R.id.tvChooseAll, 4);
    sViewsWithIds.put(R.id.ivEdit, 5);
    sViewsWithIds.put(R.id.recycleRecord, 6);
    sViewsWithIds.put(R.id.layoutRecordDelete, 7);
    sViewsWithIds.put(R.id.tvDelete, 8);
  }
  // views
  private final LinearLayout mboundView0;

  public RecordListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private RecordListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 1 here. Slot 9 holds a binding object, not a view, because
    // mapBindings builds the included layout's binding there.
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (ImageView) bindings[5]
        , (RecyclerView) bindings[6]
        , (LinearLayout) bindings[7]
        , (TextView) bindings[8]
        , (LayoutEmptyRecordBinding) bindings[9]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Ties the included binding to this one, so its rebind requests go through this binding's
    // pass.
    setContainedBinding(this.layoutEmptyRecord);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Invalidating the outer binding also marks the included layout dirty, so both rebind on the
    // next pass.
    layoutEmptyRecord.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (layoutEmptyRecord.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // The included layout's bindings run on the same pass, after this flag is cleared.
    executeBindingsOn(layoutEmptyRecord);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
