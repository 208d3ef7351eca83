/*
 * Concrete InfoBinding that resolves four views from an inflated tree into a 5-slot array and
 * keeps a dirty-flag word for rebinds. Slots are handed to the superclass in its parameter order,
 * and the root ConstraintLayout in slot 0 is kept privately. invalidateAll sets the flags to 1 and
 * requests a rebind, executeBindings zeroes them, and hasPendingBindings is true until that
 * zeroing happens.
 */
package com.hikvision.b_sight_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_home.R;

public class InfoBindingImpl extends InfoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each id to its slot. For example, infoLine is slot 2 but is the first view the
   * constructor passes up.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.infoTitle, 1);
    sViewsWithIds.put(R.id.infoLine, 2);
    sViewsWithIds.put(R.id.infoDetail, 3);
    sViewsWithIds.put(R.id.infoContent, 4);
  }
  // views
  private final ConstraintLayout mboundView0;

  public InfoBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 5 slots: the root at 0 and the four ids at 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private InfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes slots 2, 1, 4 and 3 to match the parameter order line, title, content, detail. A
    // wrong view class under an id throws ClassCastException.
    super(bindingComponent, root, 0
        , (View) bindings[2]
        , (TextView) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        );
    // Slot 0 must hold the root, or setTag throws NullPointerException. After setRootTag,
    // invalidateAll requests the first rebind.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value means pending. The lock orders this write against the clear in
      // executeBindings.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Accepts every id and stores nothing, returning true.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no expressions to evaluate, so a rebind just clears the flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
