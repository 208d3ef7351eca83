/*
 * Builds a web page binding with the same slot layout as the bridge page, but slot 1 is a plain
 * WebView found under id webView. mapBindings places the seven listed views into slots 1 to 7,
 * with the root at slot 0. The private constructor casts them into the WebFragmentBinding
 * constructor's arguments. The dirty flag is set by invalidateAll, checked by hasPendingBindings
 * and cleared by executeBindings.
 */
package com.hikvision.b_sight_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_home.R;

public class WebPageBindingImpl extends WebFragmentBinding {

  /**
   * No includes, so nothing nested is bound.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 1 to 7 are filled from these ids, giving an array size of 8 with the root at slot 0.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.webView, 1);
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

  public WebPageBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // bindingComponent view root bindings
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  // bindingComponent view root bindings
  private WebPageBindingImpl(final DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    // The order is set by the superclass parameters: slot 3 image first, then slot 4 title, slot 2
    // contentLayout, slot 6 subtitle, slot 7 progress bar, slot 5 overlay, and slot 1 WebView
    // last.
    super(bindingComponent, root, 0,
        (ImageView) bindings[3],
        (TextView) bindings[4],
        (ConstraintLayout) bindings[2],
        (TextView) bindings[6],
        (ProgressBar) bindings[7],
        (View) bindings[5],
        (WebView) bindings[1]);
    // initialize
    mRootLayout = (ConstraintLayout) bindings[0];
    // Removes the inflation tag from the root.
    mRootLayout.setTag(null);
    // Records this binding on the root for lookup from the view.
    setRootTag(root);
    // notify change
    invalidateAll();
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    // No observed fields exist, so this never asks for a rebind.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until executeBindings clears the flag.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    // The rebind is queued, not run, so views stay as inflated until then.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing to evaluate beyond resetting the flag.
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(final int variableId, final Object value) {
    // Every variable id is accepted and discarded.
    return true;
  }
}
