/*
 * Declares the abstract binding for dialog_bad_network, which exposes no views, with static
 * inflate methods that cast the binding built by inflateInternal for that layout to this type.
 */
package com.hikvision.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public abstract class DialogBadNetworkBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, so only the root and the base-class state exist.
   */
  protected DialogBadNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Falls back to the default component from DataBindingUtil.
   */
  public static DialogBadNetworkBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBadNetworkBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast requires the mapper's binding for com.hikvision.payment.R.layout.dialog_bad_network to extend this class.
    return (DialogBadNetworkBinding) ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.dialog_bad_network, root, attachToRoot, component);
  }
}
