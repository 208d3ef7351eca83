/*
 * Concrete ItemTextBinding that resolves its one TextView from an inflated tree and tracks rebinds
 * in one dirty-flag word. mapBindings builds a 2-slot array: the root LinearLayout in slot 0, kept
 * privately, and the message text in slot 1, passed to the superclass. invalidateAll sets the
 * flags to 1 and requests a rebind, executeBindings clears them, and hasPendingBindings reports
 * whether any flag is still set.
 */
package com.hikvision.b_sight_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_home.R;

public class ItemTextBindingImpl extends ItemTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * R.id.messageText goes to slot 1. Slot 0 is reserved for the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.messageText, 1);
  }
  // views
  private final LinearLayout mboundView0;

  public ItemTextBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 2 slots: the root and the message text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemTextBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    // The root here is a LinearLayout, and the cast throws ClassCastException if the layout's root
    // is any other class.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 marks a pending rebind. It replaces the all-ones start value set by the field
      // initializer.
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
      // Stores nothing for any id and returns true.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With nothing to bind, clearing the flags is the whole rebind.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
