/*
 * Concrete GuidelineBinding that resolves its five views from an inflated tree and keeps a
 * dirty-flag word for rebinds. The public constructor builds a 6-slot array with mapBindings and
 * passes slots 1 to 5 to the superclass in its parameter order. Slot 0, the root ConstraintLayout,
 * is kept privately. The flags go from all ones to 1 in invalidateAll and to 0 in executeBindings.
 * hasPendingBindings reports a pending rebind while they are nonzero.
 */
package com.hikvision.b_sight_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_home.R;

public class GuidelineBindingImpl extends GuidelineBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers for each id. The constructor below reads the same numbers, so both must change
   * together if an entry is added or moved.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.loginErrorIcon, 1);
    sViewsWithIds.put(R.id.tvLoginDes, 2);
    sViewsWithIds.put(R.id.endGuideline, 3);
    sViewsWithIds.put(R.id.innerGuideline, 4);
    sViewsWithIds.put(R.id.middleGuideline, 5);
  }
  // views
  private final ConstraintLayout mboundView0;

  public GuidelineBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 6 slots: the root at 0 and the five ids at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private GuidelineBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 is the icon, 2 the text and 3 to 5 the end, inner and middle guidelines, matching the
    // superclass parameter order. A view of another class under one of these ids throws
    // ClassCastException.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (Guideline) bindings[3]
        , (Guideline) bindings[4]
        , (Guideline) bindings[5]
        );
    // The root must be in slot 0, or setTag throws NullPointerException. setRootTag ties this
    // binding to the root view before the first rebind is requested.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    @Override
  public void invalidateAll() {
    synchronized(this) {
      // The lock keeps this write ordered with the reads in hasPendingBindings and the clear in
      // executeBindings.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Checked under the same lock, so a clear done by executeBindings on another thread is seen
      // here.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Accepts any id and value without storing anything and always returns true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so every change notification reports no rebind needed.
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no bound expressions, so a rebind consists only of zeroing the flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
