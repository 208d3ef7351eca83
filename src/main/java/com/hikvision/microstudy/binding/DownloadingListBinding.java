/*
 * Gives code typed access to an in-progress download row (a cover, an action icon, a container, a
 * progress bar and four text views) with a DownloadingBean slot. Both inflate overloads go through
 * the data binding library. A concrete subclass supplies setBean, which stores the bean that
 * getBean returns.
 */
package com.hikvision.microstudy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.R;
import com.hikvision.microstudy.download.DownloadingBean;

/**
 * Same fields and constructor order as DownloadingItemBinding, but it inflates
 * R.layout.item_downloading.
 */
public abstract class DownloadingListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Fifth view parameter of the constructor; subclasses must pass views in parameter order, which
   * for cover and actionIcon differs from field declaration order.
   */
  @NonNull
  public final TextView processText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView statusText;

  /**
   * Null until setBean is called; getBean returns it unchanged.
   */
  protected DownloadingBean bean;

  protected DownloadingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView cover, @NonNull ImageView actionIcon, @NonNull LinearLayout container,
      @NonNull ProgressBar progressBar, @NonNull TextView processText, @NonNull TextView sizeText,
      @NonNull TextView speedText, @NonNull TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.actionIcon = actionIcon;
    this.container = container;
    this.progressBar = progressBar;
    this.processText = processText;
    this.sizeText = sizeText;
    this.speedText = speedText;
    this.statusText = statusText;
  }

  @Nullable
  public DownloadingBean getBean() {
    return bean;
  }

  /**
   * Abstract so the concrete binding can register the bean for change callbacks and schedule a
   * rebind.
   */
  public abstract void setBean(@Nullable DownloadingBean bean);

  @NonNull
  public static DownloadingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.item_downloading, with binding adapters taken from component when one is
   * given.
   */
  @NonNull
  @Deprecated
  public static DownloadingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_downloading, root, attachToRoot, component);
  }
}
