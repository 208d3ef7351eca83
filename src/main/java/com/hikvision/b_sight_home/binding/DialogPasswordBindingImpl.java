/*
 * Builds the password dialog binding from an inflated view tree. The id table gives the six named
 * views slots 1 to 6, and mapBindings fills a seven-slot array with the root in slot 0. The
 * private constructor passes slots 1 to 6 to the base class in its parameter order. With no
 * variables, binding only sets and clears one dirty flag.
 */
package com.hikvision.b_sight_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.hikvision.b_sight_home.R;

public class DialogPasswordBindingImpl extends DialogPasswordBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must line up with the casts in the private constructor and with the base
    // constructor's parameter order.
    sViewsWithIds.put(R.id.visibilityButton, 1);
    sViewsWithIds.put(R.id.passwordToggle, 2);
    sViewsWithIds.put(R.id.cancelButton, 3);
    sViewsWithIds.put(R.id.confirmButton, 4);
    sViewsWithIds.put(R.id.passwordInput, 5);
    sViewsWithIds.put(R.id.tipText, 6);
  }
  // views
  private final LinearLayout mboundView0;

  public DialogPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Seven slots: the root plus six ids; an id missing from the layout leaves its slot and field
    // null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private DialogPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ToggleButton) bindings[2]
        , (Button) bindings[3]
        , (Button) bindings[4]
        , (EditText) bindings[5]
        , (TextView) bindings[6]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's layout tag after mapping, then setRootTag hangs this binding on the root.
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
      // True from construction until the first executeBindings, because the constructor ends with
      // invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Reports any id as accepted while keeping nothing.
    boolean variableSet = true;
    return variableSet;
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
