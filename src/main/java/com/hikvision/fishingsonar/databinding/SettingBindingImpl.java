/*
 * Fills SettingBinding's thirty views from one walk of the inflated tree and drives a one-bit
 * dirty flag through the rebind cycle. Ids map to slots 1 to 30, with the root FrameLayout in slot
 * 0. The constructor casts each slot into the superclass, tags the root with this binding and
 * marks it dirty. No variables or observed fields exist, so each pass only clears the flag.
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
import android.widget.TextView;
import com.hikvision.fishingsonar.R;

public class SettingBindingImpl extends SettingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * The slot numbers must match the indices the constructor casts. Otherwise a view lands in the
   * wrong field or fails its cast.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.depth_unit_spinner, 1);
    sViewsWithIds.put(R.id.temperature_unit_spinner, 2);
    sViewsWithIds.put(R.id.itemFishSetting, 3);
    sViewsWithIds.put(R.id.ivFishCloseOpen, 4);
    sViewsWithIds.put(R.id.ivFishCloseOpen1, 5);
    sViewsWithIds.put(R.id.ivFishCloseVoice, 6);
    sViewsWithIds.put(R.id.ivFishOnOff, 7);
    sViewsWithIds.put(R.id.ivFishOnOff1, 8);
    sViewsWithIds.put(R.id.layoutFishGroup, 9);
    sViewsWithIds.put(R.id.rbAmdHighlight, 10);
    sViewsWithIds.put(R.id.rbAmdLow, 11);
    sViewsWithIds.put(R.id.rbAmdY500, 12);
    sViewsWithIds.put(R.id.rbDoubleGear, 13);
    sViewsWithIds.put(R.id.rbFull, 14);
    sViewsWithIds.put(R.id.rbSingleGear, 15);
    sViewsWithIds.put(R.id.rgRangeSetting, 16);
    // The layout's frequencySeekBar id goes to slot 17, which becomes the sbFrequency field.
    sViewsWithIds.put(R.id.frequencySeekBar, 17);
    sViewsWithIds.put(R.id.sliderAngle, 18);
    sViewsWithIds.put(R.id.sliderDepth, 19);
    sViewsWithIds.put(R.id.sliderMode, 20);
    sViewsWithIds.put(R.id.sliderTemp, 21);
    sViewsWithIds.put(R.id.tvFishCelsius, 22);
    sViewsWithIds.put(R.id.tvFishClose, 23);
    sViewsWithIds.put(R.id.tvFishDown, 24);
    sViewsWithIds.put(R.id.tvFishFahren, 25);
    sViewsWithIds.put(R.id.tvFishFoot, 26);
    sViewsWithIds.put(R.id.tvFishMetre, 27);
    sViewsWithIds.put(R.id.tvFishOpen, 28);
    sViewsWithIds.put(R.id.tvFishUp, 29);
    sViewsWithIds.put(R.id.tvFrequency, 30);
  }
  // views
  private final FrameLayout mboundView0;

  public SettingBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 31 entries: thirty ids plus the root in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }
  private SettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots follow the id map in order; for example, slot 1 is depth_unit_spinner and slot 30 is
    // tvFrequency. The local field count is 0.
    super(bindingComponent, root, 0
        , (Spinner) bindings[1]
        , (Spinner) bindings[2]
        , (LinearLayout) bindings[3]
        , (ImageView) bindings[4]
        , (ImageView) bindings[5]
        , (ImageView) bindings[6]
        , (ImageView) bindings[7]
        , (ImageView) bindings[8]
        , (LinearLayout) bindings[9]
        , (RadioButton) bindings[10]
        , (RadioButton) bindings[11]
        , (RadioButton) bindings[12]
        , (RadioButton) bindings[13]
        , (RadioButton) bindings[14]
        , (RadioButton) bindings[15]
        , (RadioGroup) bindings[16]
        , (SeekBar) bindings[17]
        , (View) bindings[18]
        , (View) bindings[19]
        , (View) bindings[20]
        , (View) bindings[21]
        , (TextView) bindings[22]
        , (TextView) bindings[23]
        , (TextView) bindings[24]
        , (TextView) bindings[25]
        , (TextView) bindings[26]
        , (TextView) bindings[27]
        , (TextView) bindings[28]
        , (TextView) bindings[29]
        , (TextView) bindings[30]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Before this call the field initializer has every bit set. invalidateAll narrows it to 0x1
    // and requests the first pass after inflation.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The only bit in use. With nothing else to track, any non-zero value just means a pass is
      // due.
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
    // Stores nothing, since the layout has no variable to receive the value.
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
      // Cleared under the lock that hasPendingBindings reads under. Nothing else is bound.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
