/*
 * Gives typed access to the views of the home_banner_page layout: a banner pager with its
 * indicator, left and right buttons, an image, a title and two guidelines. Callers get an instance
 * from the static inflate methods. These hand the layout resource to
 * ViewDataBinding.inflateInternal, which builds the view tree and returns the concrete subclass.
 * That subclass's constructor sets each final field once, so views are read from fields instead of
 * looked up by id.
 */
package com.hikvision.b_sight_home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_home.R;

import hik.common.sight.uicommon.widget.bannerpager.BannerIndicator;
import hik.common.sight.uicommon.widget.bannerpager.BannerPager;

public abstract class BannerBinding extends ViewDataBinding {

  public final ImageView imageView;
  public final Button leftButton;
  public final BannerIndicator indicator;
  public final BannerPager bannerPager;

  public final Guideline startGuideline;
  public final Guideline endGuideline;
  public final Button rightButton;
  public final TextView titleView;

  /**
   * Only subclasses call this, with views already found in the inflated tree. localFieldCount is
   * the number of observable fields the binding tracks.
   */
  protected BannerBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final ImageView imageView, final Button leftButton,
      final BannerIndicator indicator, final BannerPager bannerPager,
      final Guideline startGuideline, final Guideline endGuideline,
      final Button rightButton, final TextView titleView) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.leftButton = leftButton;
    this.indicator = indicator;
    this.bannerPager = bannerPager;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.rightButton = rightButton;
    this.titleView = titleView;
  }

  @NonNull
  public static BannerBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attached) {
    // Falls back to the default component held by DataBindingUtil, which stays null unless the app
    // has set one.
    return inflate(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attached,
      @Nullable final Object bindingComponent) {
    // When attached is true the new root is added to parent; with a null parent nothing is
    // attached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_banner_page, parent, attached,
        bindingComponent);
  }
}
