/*
 * Builds the banner binding from an inflated view tree. mapBindings first walks the tree and drops
 * each view whose id is listed in sViewsWithIds into its numbered slot of an array. The private
 * constructor then casts the slots and passes them to BannerBinding in that constructor's argument
 * order. No variables or observed fields exist, so the invalidateAll, requestRebind and
 * executeBindings cycle only sets and clears a dirty flag and writes nothing to any view.
 */
package com.hikvision.b_sight_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_home.R;

import hik.common.sight.uicommon.widget.bannerpager.BannerIndicator;
import hik.common.sight.uicommon.widget.bannerpager.BannerPager;

public class BannerBindingImpl extends BannerBinding {

  /**
   * Null because no included layouts are used, so mapBindings creates no nested bindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots in the bindings array. Slot 0 holds the root, so ids start at 1; the
   * highest slot, 8, is why 9 is passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.bannerTitleView, 1);
    sViewsWithIds.put(R.id.imageView, 2);
    sViewsWithIds.put(R.id.leftButton, 3);
    sViewsWithIds.put(R.id.bannerPager, 4);
    sViewsWithIds.put(R.id.bannerIndicator, 5);
    sViewsWithIds.put(R.id.rightButton, 6);
    sViewsWithIds.put(R.id.endGuideline, 7);
    sViewsWithIds.put(R.id.startGuideline, 8);
  }

  /**
   * Kept only so the root's inflation tag can be cleared below.
   */
  private final FrameLayout mRootLayout;
  // view dirty flag
  private long mDirtyFlags = -1L;

  public BannerBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // bindingComponent view root bindings
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  // bindingComponent view root bindings
  private BannerBindingImpl(final DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    // Each cast must match the view type in the layout or a ClassCastException is thrown here.
    // Order follows the superclass parameters, not slot numbers: slot 5 (bannerIndicator) is the
    // third view argument and slot 4 (bannerPager) the fourth.
    super(bindingComponent, root, 0,
        (ImageView) bindings[2],
        (Button) bindings[3],
        (BannerIndicator) bindings[5],
        (BannerPager) bindings[4],
        (Guideline) bindings[8],
        (Guideline) bindings[7],
        (Button) bindings[6],
        (TextView) bindings[1]);
    mRootLayout = (FrameLayout) bindings[0];
    // Clears the tag used during inflation to locate the root. setRootTag then stores this binding
    // on the root so it can be found again from the view.
    mRootLayout.setTag(null);
    setRootTag(root);
    // notify change
    invalidateAll();
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    // Nothing observable is registered, so no change ever needs a rebind.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // After construction invalidateAll has left the flag at 1, so this reports true until the
      // scheduled executeBindings clears it.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    // Schedules executeBindings for a later frame instead of running it inline.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag is all that is required, since no view value depends on a variable.
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(final int variableId, final Object value) {
    // Reports success for any id while storing nothing; the class has no variable fields.
    return true;
  }
}
