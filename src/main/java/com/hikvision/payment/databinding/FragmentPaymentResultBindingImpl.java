/*
 * Concrete binding for fragment_payment_result: the constructor maps nine views by slot, hands
 * eight to the parent and keeps the ConstraintLayout root. There are no variables, so the dirty
 * flag only goes from all ones to 0x1 at construction, and to 0 after executeBindings.
 */
package com.hikvision.payment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class FragmentPaymentResultBindingImpl extends FragmentPaymentResultBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Eight ids take slots 1 to 8 and slot 0 is the root, so mapBindings is asked for 9 slots.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.hikvision.payment.R.id.headerLayout, 1);
    sViewsWithIds.put(com.hikvision.payment.R.id.icon, 2);
    sViewsWithIds.put(com.hikvision.payment.R.id.guideline, 3);
    sViewsWithIds.put(com.hikvision.payment.R.id.leftIcon, 4);
    sViewsWithIds.put(com.hikvision.payment.R.id.rightIcon, 5);
    sViewsWithIds.put(com.hikvision.payment.R.id.titleText, 6);
    sViewsWithIds.put(com.hikvision.payment.R.id.subtitleText, 7);
    sViewsWithIds.put(com.hikvision.payment.R.id.actionButton, 8);
  }

  // views
  private final ConstraintLayout rootLayout;

  public FragmentPaymentResultBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentPaymentResultBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order. Slot 2 (icon) comes first,
    // slot 8 (actionButton) second, and slot 1, the view with id headerLayout, becomes
    // contentLayout.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (Button) bindings[8]
        , (Guideline) bindings[3]
        , (ImageView) bindings[4]
        , (ImageView) bindings[5]
        , (RelativeLayout) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        );
    // A root of any other type throws ClassCastException here.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind as the last construction step, after every
    // field is assigned.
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
    // Accepts every id as set without storing it.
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
