/*
 * Abstract view holder for a list row with an icon, a container and four text views. It has
 * protected slots for a ListBean and a click listener, which the concrete subclass fills through
 * its setters. It declares no inflate helpers, so instances come from the data binding library or
 * the subclass constructor.
 */
package com.hikvision.microstudy.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hikvision.microstudy.bean.ListBean;

public abstract class ListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  protected ListBean bean;

  /**
   * Stored by the subclass's setClickListener; this class attaches it to no view.
   */
  protected View.OnClickListener clickListener;

  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView icon, @NonNull LinearLayout container, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView descriptionView,
      @NonNull TextView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.descriptionView = descriptionView;
    this.statusView = statusView;
  }
}
