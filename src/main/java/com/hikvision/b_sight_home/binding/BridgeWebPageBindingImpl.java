/*
 * Builds the bridge web page binding. mapBindings places each listed view into its numbered array
 * slot, and the private constructor casts the slots and forwards them to BridgeWebPageBinding.
 * With no variables to bind, the dirty flag only marks whether a scheduled executeBindings is
 * still due.
 */
package com.hikvision.b_sight_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.hikvision.b_sight_home.R;

public class BridgeWebPageBindingImpl extends BridgeWebPageBinding {

  /**
   * No included layouts, so no nested bindings are built.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 1 to 7 hold the listed views and slot 0 the root, giving the array size of 8 used below.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.bridgeWebView, 1);
    sViewsWithIds.put(R.id.contentLayout, 2);
    sViewsWithIds.put(R.id.imageView, 3);
    sViewsWithIds.put(R.id.pageTitleView, 4);
    sViewsWithIds.put(R.id.overlayView, 5);
    sViewsWithIds.put(R.id.pageSubtitleView, 6);
    sViewsWithIds.put(R.id.progressBar, 7);
  }

  private final ConstraintLayout mRootLayout;
  // view dirty flag
  private long mDirtyFlags = -1L;

  public BridgeWebPageBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // bindingComponent view root bindings
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  // bindingComponent view root bindings
  private BridgeWebPageBindingImpl(final DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    // Argument order comes from the superclass constructor. For example, slot 1 (bridgeWebView) is
    // passed last as webView, and slot 5 is passed as the untyped overlayView.
    super(bindingComponent, root, 0,
        (ImageView) bindings[3],
        (TextView) bindings[4],
        (ConstraintLayout) bindings[2],
        (TextView) bindings[6],
        (ProgressBar) bindings[7],
        (View) bindings[5],
        (BridgeWebView) bindings[1]);
    // initialize
    mRootLayout = (ConstraintLayout) bindings[0];
    // Removes the inflation tag from the root so the tag is free again.
    mRootLayout.setTag(null);
    // Attaches this binding to the root view for later lookup.
    setRootTag(root);
    // notify change
    invalidateAll();
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    // No observable fields are registered, so there is never a change to handle.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the first executeBindings resets the flag to 0.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    // Marks the binding dirty, then queues a rebind rather than binding immediately.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No expressions to evaluate; resetting the flag ends the pending state.
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(final int variableId, final Object value) {
    // Returns true for every id and keeps nothing.
    return true;
  }
}
