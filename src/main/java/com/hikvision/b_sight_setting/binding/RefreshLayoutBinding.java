/*
 * Abstract data-binding base for the fragment_register_manager layout. It exposes its views, its
 * refresh container and three nested bindings for included layouts as final fields. Static inflate
 * methods let the binding library create the concrete subclass and return it as this type.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import hik.common.sight.uicommon.binding.ImageButtonTextBinding;
import hik.common.sight.uicommon.binding.TitleBarBinding;

public abstract class RefreshLayoutBinding extends ViewDataBinding {
  public final ConstraintLayout contentLayout;

  /**
   * Typed as a plain View, so callers can only use View methods on it without a cast.
   */
  public final View emptyView;

  /**
   * Nested bindings for included layouts, giving access to their inner views through their own
   * fields.
   */
  public final ImageButtonTextBinding imageButtonText;

  public final ImageView imageView;

  public final ImageView iconView;

  public final RecyclerView recyclerView;

  public final TextView titleView;

  public final SimpleImageTextBinding simpleImageText;

  public final SmartRefreshLayout refreshLayout;

  public final TitleBarBinding titleBar;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. Every view and nested
   * binding is assigned once here and never replaced.
   */
  protected RefreshLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, RecyclerView recyclerView, SimpleImageTextBinding simpleImageText,
      TitleBarBinding titleBar, ConstraintLayout contentLayout, ImageButtonTextBinding imageButtonText,
      SmartRefreshLayout refreshLayout, ImageView imageView, ImageView iconView, View emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.simpleImageText = simpleImageText;
    this.titleBar = titleBar;
    this.contentLayout = contentLayout;
    this.imageButtonText = imageButtonText;
    this.refreshLayout = refreshLayout;
    this.imageView = imageView;
    this.iconView = iconView;
    this.emptyView = emptyView;
  }

  public static RefreshLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RefreshLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout and creates the binding registered for it; the cast
    // requires that binding to extend this class.
    return (RefreshLayoutBinding) ViewDataBinding.inflateInternal(inflater, com.hikvision.b_sight_setting.R.layout.fragment_register_manager, root, attachToRoot, component);
  }
}
