/*
 * Concrete DetailBinding that resolves its views from an inflated tree and tracks pending rebinds
 * in one dirty-flag word. The public constructor calls mapBindings to build an 8-slot array (slot
 * 0 the root ConstraintLayout, slots 1 to 7 the ids below), then hands the slots to the superclass
 * in its parameter order. The flags start as all ones, invalidateAll sets them to 1 and asks for a
 * rebind, and executeBindings clears them. hasPendingBindings reports whether that clear has
 * happened yet.
 */
package com.hikvision.b_sight_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_home.R;

public class DetailBindingImpl extends DetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array that mapBindings returns. The divider2 field is
   * filled from R.id.divider at slot 4.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.detailTitle, 2);
    sViewsWithIds.put(R.id.detailMessage, 3);
    sViewsWithIds.put(R.id.divider, 4);
    sViewsWithIds.put(R.id.inputEdit, 5);
    sViewsWithIds.put(R.id.detailButton, 6);
    sViewsWithIds.put(R.id.detailStatus, 7);
  }
  // views
  private final ConstraintLayout mboundView0;

  public DetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 8 is the slot count: the root at slot 0 plus the seven ids above at slots 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private DetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local observable fields. Each cast must match the real class of the view found under
    // that id, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (View) bindings[4]
        , (TextView) bindings[2]
        , (Button) bindings[6]
        , (TextView) bindings[3]
        , (TextView) bindings[7]
        , (EditText) bindings[5]
        );
    // Slot 0 must hold the root, or setTag throws NullPointerException. setRootTag records this
    // binding on the root view, and invalidateAll then requests the first rebind.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag this class sets. Any nonzero value, including the all-ones start
      // value, counts as a pending rebind.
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
    // Ignores both arguments, stores nothing and returns true for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No expressions are bound, so a rebind only zeroes the flags. hasPendingBindings then returns
    // false until the next invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
