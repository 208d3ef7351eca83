/*
 * Concrete HomeMainBinding that resolves eighteen views from an inflated tree and stores a handler
 * variable. The public constructor builds an 18-slot array with mapBindings. The root
 * ConstraintLayout in slot 0 becomes homeContent, and each id below fills the slot the superclass
 * constructor reads. The dirty flags start as all ones, invalidateAll sets bit 0x2 and requests a
 * rebind, and executeBindings clears them. setVariable accepts only the handler id, and setHandler
 * stores the value without touching the flags.
 */
package com.hikvision.b_sight_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import com.hikvision.b_sight_home.BR;
import com.hikvision.b_sight_home.R;
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel;

public class HomeMainBindingImpl extends HomeMainBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers for each id. Some ids differ from the field they feed: actionButton fills
   * closeKone, shadowView fills messageList, icon fills btnIoTDevice, and serverAddress and
   * inputEdit fill the two edit-text fields.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.point, 1);
    sViewsWithIds.put(R.id.password, 2);
    sViewsWithIds.put(R.id.serverAddress, 3);
    sViewsWithIds.put(R.id.close, 4);
    sViewsWithIds.put(R.id.divider, 5);
    sViewsWithIds.put(R.id.inputEdit, 6);
    sViewsWithIds.put(R.id.maintenance, 7);
    sViewsWithIds.put(R.id.actionButton, 8);
    sViewsWithIds.put(R.id.divider2, 9);
    sViewsWithIds.put(R.id.btnIoTDeviceTxt, 10);
    sViewsWithIds.put(R.id.btnLogin, 11);
    sViewsWithIds.put(R.id.cb, 12);
    sViewsWithIds.put(R.id.desc, 13);
    sViewsWithIds.put(R.id.shadowView, 14);
    sViewsWithIds.put(R.id.icon, 15);
    sViewsWithIds.put(R.id.name, 16);
    sViewsWithIds.put(R.id.mainList, 17);
  }

  public HomeMainBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 18 slots: the root at 0 plus the seventeen ids at 1 to 17.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private HomeMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow the superclass parameter order. For example, slot 15 (R.id.icon) becomes
    // btnIoTDevice and slot 0 becomes homeContent. A view of another class under an id throws
    // ClassCastException.
    super(bindingComponent, root, 0
        , (ImageView) bindings[15]
        , (TextView) bindings[10]
        , (Button) bindings[11]
        , (MaterialCheckBox) bindings[12]
        , (ToggleButton) bindings[4]
        , (ToggleButton) bindings[8]
        , (TextView) bindings[13]
        , (View) bindings[5]
        , (View) bindings[9]
        , (ConstraintLayout) bindings[0]
        , (RecyclerView) bindings[17]
        , (ToggleButton) bindings[7]
        , (View) bindings[14]
        , (TextView) bindings[16]
        , (TextView) bindings[2]
        , (ImageView) bindings[1]
        , (EditText) bindings[3]
        , (EditText) bindings[6]
        );
    // homeContent is the root from slot 0, so no separate root field is kept. Its tag is cleared
    // before setRootTag records this binding on the root.
    this.homeContent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    @Override
  public void invalidateAll() {
    synchronized(this) {
      // Uses bit 0x2, unlike the 0x1 used by the other bindings in this package. Any nonzero value
      // still reads as pending.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any flag bit is set. That holds from construction until executeBindings runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only BR.handler is accepted. Any other id returns false without changing anything.
    if (BR.handler == variableId) {
      // The cast throws ClassCastException for a value that is not a LoginAndRegistViewModel. A
      // null value passes the cast and clears the handler.
      setHandler((LoginAndRegistViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setHandler(LoginAndRegistViewModel Handler) {
    // Only stores the reference. No dirty flag is set and no rebind is requested, since
    // executeBindings reads nothing from mHandler.
    this.mHandler = Handler;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so change notifications never cause a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Binds nothing from mHandler or any view, so a rebind only zeroes the flags.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
