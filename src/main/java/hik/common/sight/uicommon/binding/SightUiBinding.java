/*
 * Binds a dialog layout whose ConstraintLayout root holds two text views, an edit field and two
 * buttons, and passes them to the EditDialogBinding constructor. The public constructor maps the
 * view tree into a six-slot array, and the private one casts each slot to its widget type, with
 * slot 0 as the root. No variables or observable fields are bound, so executeBindings() only
 * clears the dirty flag that invalidateAll() sets to 1.
 */
package hik.common.sight.uicommon.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.R;

public class SightUiBinding extends EditDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.firstText, 1);
    sViewsWithIds.put(R.id.secondText, 2);
    sViewsWithIds.put(R.id.editText, 3);
    sViewsWithIds.put(R.id.firstButton, 4);
    // These slot numbers are the array indexes that the private constructor reads: the text views
    // are at 1 and 2, the edit field at 3 and the buttons at 4 and 5.
    sViewsWithIds.put(R.id.secondButton, 5);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public SightUiBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent , root, 6, sIncludes, sViewsWithIds));
  }
  private SightUiBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the views in a different order from their slots: the edit field, the
    // first button, the second button, the second text and then the first text.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The dirty flag drops from its all-ones start value to 1 before the first requestRebind() call.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag is written under the lock, but requestRebind() runs outside it.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // This stays true until executeBindings() resets the flag to 0.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always reports no change, so a field notification never schedules a rebind.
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
