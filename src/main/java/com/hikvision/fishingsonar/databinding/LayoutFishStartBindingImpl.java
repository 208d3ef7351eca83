/*
 * Builds the start binding. mapBindings fills six slots, with the root FrameLayout at 0 and the
 * five id-mapped views at 1 to 5, and the private constructor casts them in the base class's
 * parameter order. No values are bound, so the methods only manage the dirty flag: invalidateAll
 * sets it and schedules a rebind, and executeBindings clears it.
 */
package com.hikvision.fishingsonar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.hikvision.fishingsonar.R;

public class LayoutFishStartBindingImpl extends LayoutFishStartBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers must match the casts in the private constructor; for example, btnClose at slot
    // 1 is cast to ImageView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnClose, 1);
    sViewsWithIds.put(R.id.ltFishStart, 2);
    sViewsWithIds.put(R.id.pgFishStart, 3);
    sViewsWithIds.put(R.id.tvConnectStatus, 4);
    sViewsWithIds.put(R.id.tvCurrentTime, 5);
  }
  // views
  private final FrameLayout mboundView0;

  public LayoutFishStartBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LayoutFishStartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[2]
        , (ProgressBar) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the root's plain tag after mapping; setRootTag records the binding instead.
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Accepts every id and ignores it.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is all a pass does; until then the flag keeps hasPendingBindings true.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
