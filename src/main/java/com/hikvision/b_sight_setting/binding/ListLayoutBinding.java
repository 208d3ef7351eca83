/*
 * Abstract data-binding base that exposes four views of the fragment_language layout as final
 * fields. Its static inflate methods let the binding library build the concrete subclass and
 * return it as this type.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListLayoutBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final RecyclerView recyclerView;

  public final TextView subtitleView;

  public final TextView titleView;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The view fields are
   * set once here and never replaced.
   */
  protected ListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, RecyclerView recyclerView, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public static ListLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component is set through DataBindingUtil; that value may be null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout and builds the binding class registered for it. The cast
    // requires that class to extend this one.
    return (ListLayoutBinding) ViewDataBinding.inflateInternal(inflater, com.hikvision.b_sight_setting.R.layout.fragment_language, root, attachToRoot, component);
  }
}
