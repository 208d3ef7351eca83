/*
 * Builds the check box form binding. mapBindings walks the inflated tree and fills array slots 1
 * to 11 from the listed view ids, with the root in slot 0. The private constructor casts those
 * slots into CheckBoxFormBinding's eleven view fields. As in the other bindings here, the dirty
 * flag is the only state and executeBindings writes nothing to views.
 */
package com.hikvision.b_sight_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.hikvision.b_sight_home.R;

public class CheckBoxFormBindingImpl extends CheckBoxFormBinding {

  /**
   * No included layouts exist, so mapBindings needs no include data.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * The eleven ids take slots 1 to 11, and with the root at slot 0 the array size is 12.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.imageView, 1);
    sViewsWithIds.put(R.id.formSubtitleView, 2);
    sViewsWithIds.put(R.id.noteView, 3);
    sViewsWithIds.put(R.id.labelView, 4);
    sViewsWithIds.put(R.id.valueView, 5);
    sViewsWithIds.put(R.id.footerView, 6);
    sViewsWithIds.put(R.id.extraView, 7);
    sViewsWithIds.put(R.id.hintView, 8);
    sViewsWithIds.put(R.id.confirmView, 9);
    sViewsWithIds.put(R.id.checkBox, 10);
    sViewsWithIds.put(R.id.formTitleView, 11);
  }

  private final ConstraintLayout mRootLayout;
  // view dirty flag
  private long mDirtyFlags = -1L;

  public CheckBoxFormBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // bindingComponent view root bindings
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  // bindingComponent view root bindings
  private CheckBoxFormBindingImpl(final DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    // Traced by slot: checkBox is slot 10, titleView is slot 11 (formTitleView), and actionButton
    // is slot 9, the Button found under id confirmView. Slot 6 (footerView) goes in as
    // checkHintTextView.
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (MaterialCheckBox) bindings[10],
        (TextView) bindings[11],
        (TextView) bindings[2],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (Button) bindings[9],
        (TextView) bindings[8],
        (TextView) bindings[3],
        (TextView) bindings[6],
        (TextView) bindings[7]);
    mRootLayout = (ConstraintLayout) bindings[0];
    // Drops the root's inflation tag, then setRootTag records this binding on the root.
    mRootLayout.setTag(null);
    setRootTag(root);
    // notify change
    invalidateAll();
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    // With no observed objects this never requests a rebind.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Stays true after construction until the queued executeBindings has run.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    // Sets the flag before requesting a rebind, so hasPendingBindings is already true when the
    // rebind is queued.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Only the flag is reset; there are no bound values.
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(final int variableId, final Object value) {
    // Every id is accepted and ignored.
    return true;
  }
}
