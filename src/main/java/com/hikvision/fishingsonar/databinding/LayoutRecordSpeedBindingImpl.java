/*
 * Fills LayoutRecordSpeedBinding's four views from one walk of the inflated tree and tracks a
 * one-bit dirty flag for the rebind cycle. The constructor maps ids to slots 1 to 4, keeps the
 * root FrameLayout in slot 0, tags the root with this binding and marks it dirty. executeBindings
 * only clears the flag, since no variables are bound.
 */
package com.hikvision.fishingsonar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.hikvision.fishingsonar.R;

public class LayoutRecordSpeedBindingImpl extends LayoutRecordSpeedBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Id-to-slot map. Four ids plus the root in slot 0 give the 5 entries mapBindings allocates.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutFishSpeed, 1);
    sViewsWithIds.put(R.id.radioSpeed, 2);
    sViewsWithIds.put(R.id.speedFast, 3);
    sViewsWithIds.put(R.id.speedSlow, 4);
  }
  // views
  private final FrameLayout mboundView0;

  public LayoutRecordSpeedBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LayoutRecordSpeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (RadioGroup) bindings[2]
        , (RadioButton) bindings[3]
        , (RadioButton) bindings[4]
        );
    // The root's tag is cleared after mapBindings has read it, and setRootTag replaces it with
    // this binding.
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Read under the same lock that executeBindings clears it under, so the check and the reset
      // never interleave.
      if (mDirtyFlags != 0) {
        return true;
      }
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
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
