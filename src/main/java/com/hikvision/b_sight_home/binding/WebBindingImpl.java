/*
 * Concrete WebBinding that resolves seven views from an inflated tree and tracks pending rebinds
 * with one dirty-flag word. mapBindings builds an 8-slot array, and the constructor passes slots
 * 3, 4, 2, 6, 7, 5 and 1 up in the superclass parameter order. The root ConstraintLayout in slot 0
 * is kept privately. invalidateAll sets the flags to 1 and asks for a rebind, executeBindings
 * clears them, and hasPendingBindings reports whether they are still set.
 */
package com.hikvision.b_sight_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_home.R;

public class WebBindingImpl extends WebBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot per id. R.id.icon fills ivArrowLabourHitchIcon and R.id.shadowView fills shadowView4.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.webView, 1);
    sViewsWithIds.put(R.id.mLl, 2);
    sViewsWithIds.put(R.id.icon, 3);
    sViewsWithIds.put(R.id.llLeaderGroupHit, 4);
    sViewsWithIds.put(R.id.shadowView, 5);
    sViewsWithIds.put(R.id.mTitle, 6);
    sViewsWithIds.put(R.id.pb, 7);
  }
  // views
  private final ConstraintLayout mboundView0;

  public WebBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 8 slots: the root at 0 and the seven ids at 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private WebBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // For example, slot 1 (R.id.webView) becomes the last argument, webView. A view of another
    // class under any id throws ClassCastException.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (TextView) bindings[4]
        , (ConstraintLayout) bindings[2]
        , (TextView) bindings[6]
        , (ProgressBar) bindings[7]
        , (View) bindings[5]
        , (WebView) bindings[1]
        );
    // Slot 0 must be the root, or setTag throws NullPointerException. setRootTag records this
    // binding on the root before invalidateAll requests the first rebind.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag used. Any nonzero value means a rebind is pending.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Accepts any id and value without storing them and returns true.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so notifications never request a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no expressions, so the rebind only clears the flags under the lock.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
