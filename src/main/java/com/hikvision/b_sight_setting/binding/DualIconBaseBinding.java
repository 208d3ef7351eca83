/*
 * Abstract binding base that stores five views, handed in by a concrete subclass, in public final
 * fields, and inflates list_item_verify through two static methods that return the binding made
 * for that layout. It declares no variables, so callers fill the views directly.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for list_item_verify (one verification record row): the device picture, its alias,
 * the creation time and the review status, inside a tappable container.
 */
public abstract class DualIconBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView aliasView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView statusView;

  /**
   * aliasView, timeView and statusView share a type, so swapping their arguments still compiles
   * but binds the wrong views.
   */
  protected DualIconBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView iconView, TextView aliasView, TextView timeView,
      TextView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.iconView = iconView;
    this.aliasView = aliasView;
    this.timeView = timeView;
    this.statusView = statusView;
  }

  @NonNull
  public static DualIconBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DualIconBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // There is no explicit cast; the type argument adds an implicit cast on return, so a layout
    // bound to another class throws ClassCastException here.
    return ViewDataBinding.<DualIconBaseBinding>inflateInternal(inflater, com.hikvision.b_sight_setting.R.layout.list_item_verify, root, attachToRoot, component);
  }
}
