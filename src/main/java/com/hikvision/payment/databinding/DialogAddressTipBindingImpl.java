/*
 * Concrete binding for dialog_address_tip with no variables: views are located once in the
 * constructor, and a binding pass only clears the dirty flag. mapBindings fills a 4-slot array,
 * with the root in slot 0 and the views listed in sViewsWithIds in slots 1 to 3.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class DialogAddressTipBindingImpl extends DialogAddressTipBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers decide the casts below: cancelButton lands in slot 2 and confirmButton in slot
    // 3, so the parent receives bindings[3] as confirmButton.
    sViewsWithIds.put(com.hikvision.payment.R.id.tipIcon, 1);
    sViewsWithIds.put(com.hikvision.payment.R.id.cancelButton, 2);
    sViewsWithIds.put(com.hikvision.payment.R.id.confirmButton, 3);
  }

  // views
  private final LinearLayoutCompat rootLayout;

  public DialogAddressTipBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DialogAddressTipBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (Button) bindings[3]
        , (Button) bindings[2]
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
      // The dirty flag starts as all ones and drops to 0x1 here, then to 0 once executeBindings
      // runs; that is when hasPendingBindings turns false.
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
