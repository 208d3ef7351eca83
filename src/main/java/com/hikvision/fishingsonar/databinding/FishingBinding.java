/*
 * Abstract binding for the fishing layout. It exposes the sonar view, record and sonar controls,
 * depth, temperature, time and version texts, and three included layouts as bindings of their own.
 * The constructor only stores references it is given. inflate hands the layout to the data binding
 * library, which builds the concrete class through the mapper.
 */
package com.hikvision.fishingsonar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import sonar.view.SonarView;
import com.hikvision.fishingsonar.R;

public abstract class FishingBinding extends ViewDataBinding {
  public final SonarView sonarView;

  public final FrameLayout layoutMainRecord;

  /**
   * btnRecord is a FrameLayout, while btnSonar is a Button, so only btnSonar has Button methods.
   */
  public final FrameLayout btnRecord;

  public final Button btnSonar;

  public final FrameLayout clBtnSonar;

  public final ImageView clfishSetting;

  public final LinearLayout clfishWarning;

  public final ImageView exitButton;

  public final TextView fishDepthUnit;

  public final TextView fishDepthValue;

  public final ImageView ivFish;

  public final ImageView ivRecord;

  public final ImageView ivRecordRed;

  public final FrameLayout transparentContainer;

  public final TextView tvCurrentTime;

  public final TextView tvDepthTip;

  public final TextView tvFirmwareVersion;

  public final TextView tvRecord;

  public final TextView tvSdkVersion;

  public final TextView tvSonarLabel;

  public final TextView tvSpawningNum;

  public final TextView tvTemperatureDegree;

  public final TextView tvTemperatureUnit;

  /**
   * Included layouts are held as bindings rather than views, so their children are reached through
   * each binding. layoutFishStart is a LayoutFishStartBinding for fish_layout_start, not the
   * FishStartBinding for fish_start.
   */
  public final SettingBinding layoutFishSetting;

  public final LayoutFishStartBinding layoutFishStart;

  public final LayoutFishGuideBinding layoutFishGuide;

  /**
   * All arguments are positional and many share a type, so the subclass's super call must keep
   * this order. Swapping two TextViews would still compile but bind the wrong views.
   */
  protected FishingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SonarView sonarView,
      FrameLayout layoutMainRecord,
      FrameLayout btnRecord,
      Button btnSonar,
      FrameLayout clBtnSonar,
      ImageView clfishSetting,
      LinearLayout clfishWarning,
      ImageView exitButton,
      TextView fishDepthUnit,
      TextView fishDepthValue,
      ImageView ivFish,
      ImageView ivRecord,
      ImageView ivRecordRed,
      FrameLayout transparentContainer,
      TextView tvCurrentTime,
      TextView tvDepthTip,
      TextView tvFirmwareVersion,
      TextView tvRecord,
      TextView tvSdkVersion,
      TextView tvSonarLabel,
      TextView tvSpawningNum,
      TextView tvTemperatureDegree,
      TextView tvTemperatureUnit,
      SettingBinding layoutFishSetting,
      LayoutFishStartBinding layoutFishStart,
      LayoutFishGuideBinding layoutFishGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sonarView = sonarView;
    this.layoutMainRecord = layoutMainRecord;
    this.btnRecord = btnRecord;
    this.btnSonar = btnSonar;
    this.clBtnSonar = clBtnSonar;
    this.clfishSetting = clfishSetting;
    this.clfishWarning = clfishWarning;
    this.exitButton = exitButton;
    this.fishDepthUnit = fishDepthUnit;
    this.fishDepthValue = fishDepthValue;
    this.ivFish = ivFish;
    this.ivRecord = ivRecord;
    this.ivRecordRed = ivRecordRed;
    this.transparentContainer = transparentContainer;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDepthTip = tvDepthTip;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvRecord = tvRecord;
    this.tvSdkVersion = tvSdkVersion;
    this.tvSonarLabel = tvSonarLabel;
    this.tvSpawningNum = tvSpawningNum;
    this.tvTemperatureDegree = tvTemperatureDegree;
    this.tvTemperatureUnit = tvTemperatureUnit;
    this.layoutFishSetting = layoutFishSetting;
    this.layoutFishStart = layoutFishStart;
    this.layoutFishGuide = layoutFishGuide;
  }

  public static FishingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FishingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates the fishing layout and resolves its binding through the mapper, which builds
    // FishingBindingImpl for it.
    return ViewDataBinding.<FishingBinding>inflateInternal(inflater, R.layout.fishing, root, attachToRoot, component);
  }
}
