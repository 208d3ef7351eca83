/*
 * Concrete SearchBinding that resolves five views from an inflated tree and tracks rebinds in a
 * dirty-flag word. mapBindings fills a 6-slot array, and the constructor passes slots 4, 2, 3, 1
 * and 5 up in the superclass parameter order. The root ConstraintLayout in slot 0 is kept
 * privately. The flags are set to 1 by invalidateAll, which also requests a rebind, and cleared by
 * executeBindings. hasPendingBindings is true in between.
 */
package com.hikvision.b_sight_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_home.R;

public class SearchBindingImpl extends SearchBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot per id. The divider4 field is filled from R.id.divider2 at slot 3.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.searchEdit, 1);
    sViewsWithIds.put(R.id.actionButton, 2);
    sViewsWithIds.put(R.id.divider2, 3);
    sViewsWithIds.put(R.id.icon, 4);
    sViewsWithIds.put(R.id.searchText, 5);
  }
  // views
  private final ConstraintLayout mboundView0;

  public SearchBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 6 slots: the root at 0 and the five ids at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private SearchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot order 4, 2, 3, 1, 5 matches icon, actionButton, divider4, searchEdit, searchText. A
    // view of another class under an id throws ClassCastException.
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (ImageButton) bindings[2]
        , (View) bindings[3]
        , (EditText) bindings[1]
        , (TextView) bindings[5]
        );
    // Slot 0 must be the root, or setTag throws NullPointerException. setRootTag links this
    // binding to the root before the first rebind is requested.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites whatever flags were set with 0x1, which is enough to make hasPendingBindings
      // true.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Read under the same lock that executeBindings uses to clear the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Returns true for any id without storing the value.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No expressions are bound, so the rebind is only the flag reset.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
