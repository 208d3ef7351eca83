/*
 * Builds the relative layout binding. mapBindings collects the three listed views into slots 1 to
 * 3, with the root in slot 0, and the constructor casts them into RelativeBinding's fields. The
 * dirty flag only tracks whether a scheduled executeBindings is still outstanding.
 */
package com.hikvision.b_sight_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_home.R;

public class RelativeBindingImpl extends RelativeBinding {

  /**
   * Null because the layout uses no includes.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Three ids take slots 1 to 3; with the root at 0 the array size is 4.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.relativeContainer, 1);
    sViewsWithIds.put(R.id.relativeImageView, 2);
    sViewsWithIds.put(R.id.relativeTitleView, 3);
  }

  private final ConstraintLayout mRootLayout;
  // view dirty flag
  private long mDirtyFlags = -1L;

  // bindingComponent view root
  public RelativeBindingImpl(final DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }


  // bindingComponent view root bindings
  private RelativeBindingImpl(final DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    // Slot 2 becomes imageView and slot 3 titleView, and slot 1 (relativeContainer) goes last as
    // container.
    super(bindingComponent, root, 0, (ImageView) bindings[2],
        (TextView) bindings[3],
        (RelativeLayout) bindings[1]);
    // initialize
    mRootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's inflation tag before setRootTag stores this binding on it.
    mRootLayout.setTag(null);
    setRootTag(root);
    // notify change
    invalidateAll();
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    // No observables are registered, so no change is reported.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True between construction and the first executeBindings.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    // Requests a deferred rebind after marking the binding dirty.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No expressions exist; only the flag changes.
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(final int variableId, final Object value) {
    // Returns true for any id and keeps nothing.
    return true;
  }
}
