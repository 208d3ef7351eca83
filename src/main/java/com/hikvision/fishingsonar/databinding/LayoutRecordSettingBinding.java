/*
 * Gives typed access to the record setting layout's controls and inflates
 * R.layout.fish_record_setting. It exposes as final fields three TextViews and three RadioButtons
 * with matching deep, reservoir and shallow names, plus a RadioGroup. It also exposes a
 * sensitivity SeekBar with its value text, three Spinners, three Switches and the unit text views.
 * A subclass finds every view and passes it to the constructor, which stores each one unchanged,
 * and callers then work with the fields directly. The recording screen includes this layout and
 * holds its binding as layoutRecordSettingItem.
 */
package com.hikvision.fishingsonar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.hikvision.fishingsonar.R;

public abstract class LayoutRecordSettingBinding extends ViewDataBinding {
  public final TextView btnDeep;

  public final TextView btnReservoir;

  public final TextView btnShallow;

  public final LinearLayout itemRecordSetting;

  public final ImageView ivFishGroup;

  public final LinearLayout layoutFishGroup;

  public final RadioButton radioDeep;

  public final RadioGroup radioGroupModel;

  public final RadioButton radioReservoir;

  public final RadioButton radioShallow;

  public final SeekBar seekBarSensitivity;

  /**
   * slider and sliderDepth are typed as plain View, so callers need a cast to use anything beyond
   * View methods.
   */
  public final View slider;

  public final View sliderDepth;

  public final Spinner spinnerRangeMode;

  public final Spinner spinnerSpeed;

  public final Spinner spinnerUnit;

  /**
   * Typed as the framework android.widget.Switch, like the other two switches.
   */
  public final Switch switchExtra;

  public final Switch switchLeftScale;

  public final Switch switchSonar;

  public final TextView tvFishCelsius;

  public final TextView tvFishFahrenheit;

  public final TextView tvFishFoot;

  public final TextView tvFishMetre;

  public final TextView tvSensitivityValue;

  /**
   * Arguments follow field declaration order, twenty-four views in all. _localFieldCount sizes the
   * base class's table of observed fields.
   */
  protected LayoutRecordSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnDeep,
      TextView btnReservoir,
      TextView btnShallow,
      LinearLayout itemRecordSetting,
      ImageView ivFishGroup,
      LinearLayout layoutFishGroup,
      RadioButton radioDeep,
      RadioGroup radioGroupModel,
      RadioButton radioReservoir,
      RadioButton radioShallow,
      SeekBar seekBarSensitivity,
      View slider,
      View sliderDepth,
      Spinner spinnerRangeMode,
      Spinner spinnerSpeed,
      Spinner spinnerUnit,
      Switch switchExtra,
      Switch switchLeftScale,
      Switch switchSonar,
      TextView tvFishCelsius,
      TextView tvFishFahrenheit,
      TextView tvFishFoot,
      TextView tvFishMetre,
      TextView tvSensitivityValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeep = btnDeep;
    this.btnReservoir = btnReservoir;
    this.btnShallow = btnShallow;
    this.itemRecordSetting = itemRecordSetting;
    this.ivFishGroup = ivFishGroup;
    this.layoutFishGroup = layoutFishGroup;
    this.radioDeep = radioDeep;
    this.radioGroupModel = radioGroupModel;
    this.radioReservoir = radioReservoir;
    this.radioShallow = radioShallow;
    this.seekBarSensitivity = seekBarSensitivity;
    this.slider = slider;
    this.sliderDepth = sliderDepth;
    this.spinnerRangeMode = spinnerRangeMode;
    this.spinnerSpeed = spinnerSpeed;
    this.spinnerUnit = spinnerUnit;
    this.switchExtra = switchExtra;
    this.switchLeftScale = switchLeftScale;
    this.switchSonar = switchSonar;
    this.tvFishCelsius = tvFishCelsius;
    this.tvFishFahrenheit = tvFishFahrenheit;
    this.tvFishFoot = tvFishFoot;
    this.tvFishMetre = tvFishMetre;
    this.tvSensitivityValue = tvSensitivityValue;
  }

  /**
   * Inflates with the default component from DataBindingUtil, which is null if none was set.
   */
  public static LayoutRecordSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRecordSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates fish_record_setting and returns its binding; this overload lets a caller pass its
    // own component.
    return ViewDataBinding.<LayoutRecordSettingBinding>inflateInternal(inflater, R.layout.fish_record_setting, root, attachToRoot, component);
  }
}
