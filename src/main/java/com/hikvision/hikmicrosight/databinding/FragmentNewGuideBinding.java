/*
 * Abstract binding for the new guide fragment layout: a BannerPager, its BannerIndicator, a start
 * button and two ConstraintLayout Guidelines, all final and assigned once in the constructor.
 * Unlike FragmentGuideBinding it has no static inflate methods of its own.
 */
package com.hikvision.hikmicrosight.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.widget.bannerpager.BannerIndicator;
import hik.common.sight.uicommon.widget.bannerpager.BannerPager;

public abstract class FragmentNewGuideBinding extends ViewDataBinding {
  public final BannerPager guideBanner;

  public final Guideline firstGuideline;

  public final Guideline secondGuideline;

  public final BannerIndicator indicator;

  public final Button startNow;

  /**
   * Parameters follow field order, so FragmentNewGuideBindingImpl must cast each bindings slot to
   * the type in the matching position.
   */
  protected FragmentNewGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerPager guideBanner, Guideline firstGuideline, Guideline secondGuideline,
      BannerIndicator indicator, Button startNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideBanner = guideBanner;
    this.firstGuideline = firstGuideline;
    this.secondGuideline = secondGuideline;
    this.indicator = indicator;
    this.startNow = startNow;
  }
}
