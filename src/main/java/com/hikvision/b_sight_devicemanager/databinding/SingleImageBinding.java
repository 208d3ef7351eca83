/*
 * Wraps the list_item_offline_banner layout with a single typed ImageView reference.
 * SingleImageBindingImpl supplies that view from its slot 1, and inflate is how callers create an
 * instance.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

public abstract class SingleImageBinding extends ViewDataBinding {
  public final ImageView iconView;

  protected SingleImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
  }

  public static SingleImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes the default binding component on to the deprecated overload, which inflates the
    // layout and casts the result.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SingleImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return (SingleImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_offline_banner, parent, attachToParent, component);
  }
}
