/*
 * Concrete binding for dialog_bad_network that holds only its root layout and has no variables or
 * observed fields, so a binding pass just clears the dirty flag.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogBadNetworkBindingImpl extends DialogBadNetworkBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Null because no view in this layout is looked up by id, so mapBindings fills only the root
   * slot.
   */
  private static final SparseIntArray sViewsWithIds = null;

  // views
  private final LinearLayoutCompat rootLayout;

  public DialogBadNetworkBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Uses a single slot: index 0 receives the root, which is cast below to LinearLayoutCompat.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private DialogBadNetworkBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.rootLayout = (LinearLayoutCompat) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets the only bit in use, 0x1, before the base class is asked to schedule a rebind.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any id and stores nothing.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
  // dirty flag
  private long dirtyFlags = 0xffffffffffffffffL;
}
