/*
 * Builds the loop picker binding. mapBindings walks the inflated tree and fills slots 1 to 8 from
 * the listed ids, with the root in slot 0. The private constructor casts the slots into
 * LoopPickerBinding's fields. The dirty flag is set by invalidateAll and cleared by
 * executeBindings, and nothing else is bound.
 */
package com.hikvision.b_sight_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_home.R;
import com.weigan.loopview.LoopView;

public class LoopPickerBindingImpl extends LoopPickerBinding {

  /**
   * No included layouts exist.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Ids fill slots 1 to 8. Slot 7 comes from id confirmView and becomes confirmText; slot 2
   * (pickerContainer) becomes container.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.bottomLine, 1);
    sViewsWithIds.put(R.id.pickerContainer, 2);
    sViewsWithIds.put(R.id.secondPicker, 3);
    sViewsWithIds.put(R.id.minutePicker, 4);
    sViewsWithIds.put(R.id.hourPicker, 5);
    sViewsWithIds.put(R.id.cancelText, 6);
    sViewsWithIds.put(R.id.confirmView, 7);
    sViewsWithIds.put(R.id.topLine, 8);
  }

  private final ConstraintLayout mRootLayout;
  // view dirty flag
  private long mDirtyFlags = -1L;

  // bindingComponent view root
  public LoopPickerBindingImpl(final DataBindingComponent bindingComponent,
      final View root) {
    // Array size 9 is the highest slot, 8, plus one.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }


  // bindingComponent view root bindings
  private LoopPickerBindingImpl(final DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    // Tracing the wheels: hourPicker is slot 5, minutePicker slot 4 and secondPicker slot 3.
    // topLine is slot 8 and bottomLine slot 1.
    super(bindingComponent, root, 0, (LinearLayout) bindings[2],
        (LoopView) bindings[5],
        (LoopView) bindings[4], (LoopView) bindings[3], (View) bindings[8],
        (TextView) bindings[6],
        (TextView) bindings[7], (View) bindings[1]);
    // initialize
    mRootLayout = (ConstraintLayout) bindings[0];
    // Frees the root's tag and then binds this object to the root view.
    mRootLayout.setTag(null);
    setRootTag(root);
    // notify change
    invalidateAll();
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    // Nothing is observed, so the answer is always no rebind.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Pending from construction until executeBindings runs.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    // The flag is written under the lock and requestRebind is called outside it.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Resetting the flag is the whole binding step.
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(final int variableId, final Object value) {
    // Accepts any variable id without storing a value.
    return true;
  }
}
