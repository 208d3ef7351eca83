/*
 * Holds typed references to the record screen's views and its two included sub-layouts, and
 * creates them by inflating R.layout.fragment_record. The fields are final and set once by the
 * constructor, which a concrete subclass calls after it has found every view. Callers then read
 * the fields directly instead of searching the view tree. Both inflate overloads end in the same
 * library call; the shorter one supplies the default binding component.
 */
package com.hikvision.fishingsonar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import sonar.view.SonarView;
import com.hikvision.fishingsonar.R;

public abstract class FragmentRecordBinding extends ViewDataBinding {
  public final SonarView sonarLayout;

  public final FrameLayout layoutMainRecord;

  public final ImageView btnPlay;

  public final ImageView ivRecordSpeed;

  public final TextView ivRightTopDepthContent;

  public final TextView ivRightTopFile;

  public final TextView ivRightTopTempContent;

  public final TextView ivRightTopTempTxt;

  public final TextView ivRightTopUnitDepth;

  public final ImageView ivSonarBack;

  public final ImageView ivSonarSetting;

  public final ImageView ivSonarStyle;

  public final SeekBar seekBarView;

  /**
   * Binding of the included speed layout, through which that layout's own views are reached.
   */
  public final LayoutRecordSpeedBinding LayoutRecordSpeed;

  /**
   * Binding of the included record setting layout, whose controls are exposed as fields of
   * LayoutRecordSettingBinding.
   */
  public final LayoutRecordSettingBinding layoutRecordSettingItem;

  /**
   * Parameters arrive in the order the fields are declared. The subclass passes views it has
   * already cast to these types, so a wrong order fails at its cast rather than here.
   */
  protected FragmentRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SonarView sonarLayout,
      FrameLayout layoutMainRecord,
      ImageView btnPlay,
      ImageView ivRecordSpeed,
      TextView ivRightTopDepthContent,
      TextView ivRightTopFile,
      TextView ivRightTopTempContent,
      TextView ivRightTopTempTxt,
      TextView ivRightTopUnitDepth,
      ImageView ivSonarBack,
      ImageView ivSonarSetting,
      ImageView ivSonarStyle,
      SeekBar seekBarView,
      LayoutRecordSpeedBinding LayoutRecordSpeed,
      LayoutRecordSettingBinding layoutRecordSettingItem) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.sonarLayout = sonarLayout;
    this.layoutMainRecord = layoutMainRecord;
    this.btnPlay = btnPlay;
    this.ivRecordSpeed = ivRecordSpeed;
    this.ivRightTopDepthContent = ivRightTopDepthContent;
    this.ivRightTopFile = ivRightTopFile;
    this.ivRightTopTempContent = ivRightTopTempContent;
    this.ivRightTopTempTxt = ivRightTopTempTxt;
    this.ivRightTopUnitDepth = ivRightTopUnitDepth;
    this.ivSonarBack = ivSonarBack;
    this.ivSonarSetting = ivSonarSetting;
    this.ivSonarStyle = ivSonarStyle;
    this.seekBarView = seekBarView;
    this.LayoutRecordSpeed = LayoutRecordSpeed;
    this.layoutRecordSettingItem = layoutRecordSettingItem;
  }

  /**
   * Uses the default component set through DataBindingUtil, which is null when none was set.
   */
  public static FragmentRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates fragment_record and returns the binding the library builds for it. The cast relies
    // on that layout being the one this class describes.
    return ViewDataBinding.<FragmentRecordBinding>inflateInternal(inflater, R.layout.fragment_record, root, attachToRoot, component);
  }
}
