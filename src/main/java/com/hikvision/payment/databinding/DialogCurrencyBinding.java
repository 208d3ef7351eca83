/*
 * Declares the abstract binding for dialog_currency, which exposes an icon and a RecyclerView. Its
 * static inflate methods inflate the layout through inflateInternal and cast the binding to this
 * type.
 */
package com.hikvision.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


public abstract class DialogCurrencyBinding extends ViewDataBinding {
  public final ImageView icon;

  public final RecyclerView itemList;

  /**
   * Views arrive already resolved by the subclass; the fields are final, so they never change
   * after construction.
   */
  protected DialogCurrencyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RecyclerView itemList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.itemList = itemList;
  }

  /**
   * Uses DataBindingUtil's default component, which is null when none has been set, and passes it
   * to the overload that does the inflation.
   */
  public static DialogCurrencyBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCurrencyBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast requires the mapper's binding for com.hikvision.payment.R.layout.dialog_currency to extend this class, or
    // a ClassCastException is thrown.
    return (DialogCurrencyBinding) ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.dialog_currency, root, attachToRoot, component);
  }
}
