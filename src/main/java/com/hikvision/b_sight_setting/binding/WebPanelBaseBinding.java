package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Base binding for fragment_feedback_cn: the views its screen reads. */
public abstract class WebPanelBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView headerImage;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.webkit.WebView settingWeb;

  @NonNull
  public final android.widget.TextView titleText;

  protected WebPanelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView headerImage
      , android.widget.LinearLayout contentLayout
      , android.webkit.WebView settingWeb
      , android.widget.TextView titleText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerImage = headerImage;
    this.contentLayout = contentLayout;
    this.settingWeb = settingWeb;
    this.titleText = titleText;
  }

  @NonNull
  public static WebPanelBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebPanelBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebPanelBaseBinding>inflateInternal(inflater, com.hikvision.b_sight_setting.R.layout.fragment_feedback_cn, root, attachToRoot, component);
  }
}
