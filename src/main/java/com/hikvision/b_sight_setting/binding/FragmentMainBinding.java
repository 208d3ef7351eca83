/*
 * Binds the main fragment layout: the constructor gathers ten views into slots, wraps two of them
 * in their own bindings, passes them all to RefreshLayoutBinding and nests the included title bar
 * binding. Invalidation, pending checks, the lifecycle owner and each rebind pass are forwarded to
 * titleBar, so the header stays in step with this binding.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_setting.BR;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import hik.common.sight.uicommon.binding.ImageButtonTextBinding;
import hik.common.sight.uicommon.binding.TitleBarBinding;

public class FragmentMainBinding extends RefreshLayoutBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
    // The root (slot 0) includes view_header, whose binding fills slot 3; the other slots come
    // from the view id table below.
    sIncludes.setIncludes(0
        , new String[] {"view_header"}
        , new int[] {3}
        , new int[] {hik.common.sight.uicommon.R.layout.view_header});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.simpleImageText, 1);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.imageButtonText, 2);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.imageStart, 4);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.imageEnd, 5);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.separatorView, 6);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.pageTitleView, 7);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.refreshLayout, 8);
    sViewsWithIds.put(com.hikvision.b_sight_setting.R.id.listRecycler, 9);
  }

  public FragmentMainBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed local fields, with field 0 being titleBar. Slots 1 and 2 are
    // wrapped by their bind calls only when found, so those two bindings may be null.
    super(bindingComponent, root, 1
        , (TextView) bindings[7]
        , (RecyclerView) bindings[9]
        , (bindings[1] != null) ? SimpleImageTextBinding.bind((View) bindings[1]) : null
        , (TitleBarBinding) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (bindings[2] != null) ? ImageButtonTextBinding.bind((View) bindings[2]) : null
        , (SmartRefreshLayout) bindings[8]
        , (ImageView) bindings[5]
        , (ImageView) bindings[4]
        , (View) bindings[6]
        );
    // Makes titleBar a child of this binding before invalidateAll below touches it.
    setContainedBinding(this.titleBar);
    this.contentLayout.setTag(null);
    setRootTag(root);
    // Replaces the all-ones start value of mDirtyFlags with 0x2, the bit above titleBar's 0x1, and
    // asks for a first rebind.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
          return true;
      }
    }
    // A change pending only in the header still counts as pending here.
    if (titleBar.hasPendingBindings()) {
    return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared, so any id is reported as accepted and nothing is stored.
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    titleBar.invalidateAll();
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    titleBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeState((hik.common.sight.uicommon.binding.TitleBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeState(hik.common.sight.uicommon.binding.TitleBarBinding State, int fieldId) {
    // Only the title property sets bit 0x1; any other id returns false and leaves the flags alone.
    if (fieldId == BR.title) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the header's pending bindings right away, after this binding's own flags have been
    // cleared.
    androidx.databinding.ViewDataBinding.executeBindingsOn(titleBar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): titleBar
    flag mapping end*/
}
