/*
 * Abstract data binding for a banner screen. It holds eighteen view references, ranging from the
 * header with its title and icons, through the pager and its indicator, to the content area and
 * the footer. The concrete subclass looks up each view and passes it, in parameter order, to the
 * single constructor. Callers obtain an instance through the static inflate methods, which return
 * whatever concrete binding the data binding library creates for the layout.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

import hik.common.sight.uicommon.binding.ImageButtonTextBinding;
import hik.common.sight.uicommon.widget.bannerpager.BannerIndicator;
import hik.common.sight.uicommon.widget.bannerpager.BannerPager;

/**
 * Each field is final and is assigned once, in the constructor, so the references can't change for
 * the life of the binding.
 */
public abstract class HomeBannerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final BannerPager bannerPager;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView subtitleText;

  /**
   * A Guideline only positions other views and draws nothing. It is exposed so that callers can
   * adjust constraint positions in code.
   */
  @NonNull
  public final Guideline bannerGuideline;

  @NonNull
  public final BannerIndicator bannerIndicator;

  /**
   * This field holds the binding of an included layout rather than a view, so the children of that
   * layout are reached through it.
   */
  @NonNull
  public final ImageButtonTextBinding deviceInfo;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView footerText;

  /**
   * Parameters are stored in the order the subclass passes them. _localFieldCount is forwarded to
   * ViewDataBinding, and the subclass passes 0 for it.
   */
  protected HomeBannerBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ImageView backgroundImage, @NonNull BannerPager bannerPager,
      @NonNull TextView titleText, @NonNull ImageView closeIcon, @NonNull ImageView secondIcon,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView subtitleText,
      @NonNull Guideline bannerGuideline, @NonNull BannerIndicator bannerIndicator,
      @NonNull ImageButtonTextBinding deviceInfo, @NonNull TextView statusText,
      @NonNull TextView countText, @NonNull ConstraintLayout contentLayout,
      @NonNull Button actionButton, @NonNull ImageView iconImage, @NonNull TextView hintText,
      @NonNull ConstraintLayout footerLayout, @NonNull TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.bannerPager = bannerPager;
    this.titleText = titleText;
    this.closeIcon = closeIcon;
    this.secondIcon = secondIcon;
    this.headerLayout = headerLayout;
    this.subtitleText = subtitleText;
    this.bannerGuideline = bannerGuideline;
    this.bannerIndicator = bannerIndicator;
    this.deviceInfo = deviceInfo;
    this.statusText = statusText;
    this.countText = countText;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.hintText = hintText;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
  }

  @NonNull
  public static HomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component from DataBindingUtil. Callers who don't
    // supply their own component should use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload lets the caller choose the component. With attachToRoot true, the inflated
   * layout is added to root, and the returned binding still refers to the inflated layout.
   */
  @Deprecated
  @NonNull
  public static HomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component is handed on to the binding created for R.layout.fragment_cloud_sync.
    return ViewDataBinding.<HomeBannerBinding>inflateInternal(inflater, R.layout.fragment_cloud_sync, root, attachToRoot, component);
  }
}
