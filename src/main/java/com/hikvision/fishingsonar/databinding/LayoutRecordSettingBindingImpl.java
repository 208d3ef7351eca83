/*
 * Gives the record-settings screen typed access to its 24 id-bearing views. One walk of the
 * inflated tree fills an indexed array, the constructor casts each slot and passes it to the
 * LayoutRecordSettingBinding superclass as a field, and the root keeps this binding as its tag. A
 * single dirty flag drives the rebind cycle: invalidateAll sets it and asks for a rebind,
 * hasPendingBindings reports it, and executeBindings clears it. No variables are bound, so a pass
 * changes no view.
 */
package com.hikvision.fishingsonar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import com.hikvision.fishingsonar.R;

public class LayoutRecordSettingBindingImpl extends LayoutRecordSettingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root FrameLayout,
   * so the ids fill slots 1 to 24 and the array needs 25 entries.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnDeep, 1);
    sViewsWithIds.put(R.id.btnReservoir, 2);
    sViewsWithIds.put(R.id.btnShallow, 3);
    sViewsWithIds.put(R.id.itemRecordSetting, 4);
    sViewsWithIds.put(R.id.ivFishGroup, 5);
    sViewsWithIds.put(R.id.layoutFishGroup, 6);
    sViewsWithIds.put(R.id.radioDeep, 7);
    sViewsWithIds.put(R.id.radioGroupModel, 8);
    sViewsWithIds.put(R.id.radioReservoir, 9);
    sViewsWithIds.put(R.id.radioShallow, 10);
    sViewsWithIds.put(R.id.seek_bar_sensitivity, 11);
    sViewsWithIds.put(R.id.slider, 12);
    sViewsWithIds.put(R.id.sliderDepth, 13);
    sViewsWithIds.put(R.id.spinner_range_mode, 14);
    sViewsWithIds.put(R.id.spinner_speed, 15);
    sViewsWithIds.put(R.id.spinner_unit, 16);
    sViewsWithIds.put(R.id.switchExtra, 17);
    sViewsWithIds.put(R.id.switch_left_scale, 18);
    sViewsWithIds.put(R.id.switch_sonar, 19);
    sViewsWithIds.put(R.id.tvFishCelsius, 20);
    sViewsWithIds.put(R.id.tvFishFahrenheit, 21);
    sViewsWithIds.put(R.id.tvFishFoot, 22);
    sViewsWithIds.put(R.id.tvFishMetre, 23);
    sViewsWithIds.put(R.id.tvSensitivityValue, 24);
  }
  // views
  private final FrameLayout mboundView0;

  public LayoutRecordSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the tree under root once and returns 25 entries, where entry i is the view
    // whose id maps to i. sIncludes is null because the layout includes no other layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }
  private LayoutRecordSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0 because no field is observed. Each cast must match the view's
    // class in the layout, or construction fails with ClassCastException. Slots 12 and 13 go in as
    // plain View, so any widget class fits there.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (LinearLayout) bindings[4]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[6]
        , (RadioButton) bindings[7]
        , (RadioGroup) bindings[8]
        , (RadioButton) bindings[9]
        , (RadioButton) bindings[10]
        , (SeekBar) bindings[11]
        , (View) bindings[12]
        , (View) bindings[13]
        , (Spinner) bindings[14]
        , (Spinner) bindings[15]
        , (Spinner) bindings[16]
        , (Switch) bindings[17]
        , (Switch) bindings[18]
        , (Switch) bindings[19]
        , (TextView) bindings[20]
        , (TextView) bindings[21]
        , (TextView) bindings[22]
        , (TextView) bindings[23]
        , (TextView) bindings[24]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the tag the root carried into mapBindings. setRootTag then stores this binding on the
    // root, so the binding can be found again from the view.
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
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
