/*
 * Declares the settings layout's thirty views as public final fields: two unit spinners, two rows,
 * five icons, six radio buttons and their group, a SeekBar, four plain View sliders and nine
 * labels. The concrete subclass finds them and passes them in constructor order. The inflate
 * methods build that subclass from fish_setting.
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
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.hikvision.fishingsonar.R;

public abstract class SettingBinding extends ViewDataBinding {
  /**
   * Every field is final and set only in the constructor, so a binding's views never change after
   * inflation.
   */
  public final Spinner depthUnitSpinner;

  public final Spinner temperatureUnitSpinner;

  public final LinearLayout itemFishSetting;

  public final ImageView ivFishCloseOpen;

  public final ImageView ivFishCloseOpen1;

  public final ImageView ivFishCloseVoice;

  public final ImageView ivFishOnOff;

  public final ImageView ivFishOnOff1;

  public final LinearLayout layoutFishGroup;

  public final RadioButton rbAmdHighlight;

  public final RadioButton rbAmdLow;

  public final RadioButton rbAmdY500;

  public final RadioButton rbDoubleGear;

  public final RadioButton rbFull;

  public final RadioButton rbSingleGear;

  public final RadioGroup rgRangeSetting;

  /**
   * Found under the id frequencySeekBar, not sbFrequency, as the concrete subclass's id map shows.
   */
  public final SeekBar sbFrequency;

  /**
   * The four slider fields are typed as plain View, so any widget class can sit at those ids. Code
   * that needs more than View methods must cast.
   */
  public final View sliderAngle;

  public final View sliderDepth;

  public final View sliderMode;

  public final View sliderTemp;

  public final TextView tvFishCelsius;

  public final TextView tvFishClose;

  public final TextView tvFishDown;

  public final TextView tvFishFahren;

  public final TextView tvFishFoot;

  public final TextView tvFishMetre;

  public final TextView tvFishOpen;

  public final TextView tvFishUp;

  public final TextView tvFrequency;

  /**
   * Thirty views are passed positionally, and many share a type: nine TextViews, six RadioButtons,
   * five ImageViews and four Views. A swapped pair compiles and wires the wrong view.
   */
  protected SettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner depthUnitSpinner,
      Spinner temperatureUnitSpinner,
      LinearLayout itemFishSetting,
      ImageView ivFishCloseOpen,
      ImageView ivFishCloseOpen1,
      ImageView ivFishCloseVoice,
      ImageView ivFishOnOff,
      ImageView ivFishOnOff1,
      LinearLayout layoutFishGroup,
      RadioButton rbAmdHighlight,
      RadioButton rbAmdLow,
      RadioButton rbAmdY500,
      RadioButton rbDoubleGear,
      RadioButton rbFull,
      RadioButton rbSingleGear,
      RadioGroup rgRangeSetting,
      SeekBar sbFrequency,
      View sliderAngle,
      View sliderDepth,
      View sliderMode,
      View sliderTemp,
      TextView tvFishCelsius,
      TextView tvFishClose,
      TextView tvFishDown,
      TextView tvFishFahren,
      TextView tvFishFoot,
      TextView tvFishMetre,
      TextView tvFishOpen,
      TextView tvFishUp,
      TextView tvFrequency) {
    super(_bindingComponent, _root, _localFieldCount);
    this.depthUnitSpinner = depthUnitSpinner;
    this.temperatureUnitSpinner = temperatureUnitSpinner;
    this.itemFishSetting = itemFishSetting;
    this.ivFishCloseOpen = ivFishCloseOpen;
    this.ivFishCloseOpen1 = ivFishCloseOpen1;
    this.ivFishCloseVoice = ivFishCloseVoice;
    this.ivFishOnOff = ivFishOnOff;
    this.ivFishOnOff1 = ivFishOnOff1;
    this.layoutFishGroup = layoutFishGroup;
    this.rbAmdHighlight = rbAmdHighlight;
    this.rbAmdLow = rbAmdLow;
    this.rbAmdY500 = rbAmdY500;
    this.rbDoubleGear = rbDoubleGear;
    this.rbFull = rbFull;
    this.rbSingleGear = rbSingleGear;
    this.rgRangeSetting = rgRangeSetting;
    this.sbFrequency = sbFrequency;
    this.sliderAngle = sliderAngle;
    this.sliderDepth = sliderDepth;
    this.sliderMode = sliderMode;
    this.sliderTemp = sliderTemp;
    this.tvFishCelsius = tvFishCelsius;
    this.tvFishClose = tvFishClose;
    this.tvFishDown = tvFishDown;
    this.tvFishFahren = tvFishFahren;
    this.tvFishFoot = tvFishFoot;
    this.tvFishMetre = tvFishMetre;
    this.tvFishOpen = tvFishOpen;
    this.tvFishUp = tvFishUp;
    this.tvFrequency = tvFrequency;
  }

  public static SettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent and lands in the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates fish_setting and returns the binding registered for that layout,
    // typed as SettingBinding by the type argument.
    return ViewDataBinding.<SettingBinding>inflateInternal(inflater, R.layout.fish_setting, root, attachToRoot, component);
  }
}
