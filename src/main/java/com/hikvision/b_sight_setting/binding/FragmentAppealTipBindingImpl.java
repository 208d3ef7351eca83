/*
 * Implements the tip binding as one with no expressions. The views come from mapBindings by id,
 * and every pass only clears the dirty flags. setViewModel stores the GlobalState and requests a
 * rebind, but executeBindings never reads it, so the model does not change any view.
 */
package com.hikvision.b_sight_setting.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for fragment_appeal_tip (generated style): maps its views by id. */
public class FragmentAppealTipBindingImpl extends FragmentAppealTipBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root LinearLayout, so these two slots plus the root give the length 3 passed
    // to mapBindings.
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.tipIcon, 1);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.tipLabel, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentAppealTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentAppealTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots, which is why onFieldChange can always return false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 marks a full rebind and 0x1 a model change. executeBindings clears both alike.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reading under the lock pairs with the locked writes in setViewModel, invalidateAll and
      // executeBindings.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (com.hikvision.b_sight_setting.BR.viewModel == variableId) {
      setViewModel((hik.common.sight.businesscommon.GlobalState) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable hik.common.sight.businesscommon.GlobalState viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.hikvision.b_sight_setting.BR.viewModel);
    super.requestRebind();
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

  /**
   * Starts as all ones, so the binding counts as pending until invalidateAll in the constructor
   * sets it to 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
