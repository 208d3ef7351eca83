/*
 * Declares the views of a web page screen: two icons, a container, a divider, a title, a progress
 * bar, an overlay, a WebView and an optional nested toolbar binding. Subclasses locate these views
 * and pass them through the protected constructor, which only stores them. The inflate methods
 * build the layout through ViewDataBinding.inflateInternal. The three-argument form supplies
 * DataBindingUtil's default component and forwards to the four-argument form.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

import hik.common.sight.uicommon.binding.ImageButtonTextBinding;

/**
 * Holds the views of the web page layout. inflate creates the concrete subclass for
 * R.layout.fragment_h5_offline_banner.
 */
public abstract class WebPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  /**
   * This is the only nullable view field. A subclass passes null here when the layout has no
   * toolbar view to wrap.
   */
  @Nullable
  public final ImageButtonTextBinding toolbarBinding;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View overlay;

  @NonNull
  public final WebView webView;

  /**
   * The fields are assigned once here and are final, so a binding's views cannot be swapped after
   * construction.
   */
  protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageView rightIcon, ConstraintLayout container, View divider,
      TextView titleText, ImageButtonTextBinding toolbarBinding, ProgressBar progressBar,
      View overlay, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.container = container;
    this.divider = divider;
    this.titleText = titleText;
    this.toolbarBinding = toolbarBinding;
    this.progressBar = progressBar;
    this.overlay = overlay;
    this.webView = webView;
  }

  /**
   * When attachToParent is true, the inflated root is added to parent. Otherwise parent only
   * supplies the layout parameters.
   */
  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null. The three-argument overload passes the default component here.
   */
  @Deprecated
  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    // The cast holds only while R.layout.fragment_h5_offline_banner inflates to a WebPageBinding subclass.
    return (WebPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_h5_offline_banner, parent, attachToParent, component);
  }
}
