/*
 * Declares the abstract binding for the dialog_address_tip layout, holding its icon and two
 * buttons as final fields. The static inflate methods inflate that layout through
 * ViewDataBinding.inflateInternal, which chooses the concrete subclass through the registered
 * mapper, and cast the result to this type.
 */
package com.hikvision.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public abstract class DialogAddressTipBinding extends ViewDataBinding {
  public final ImageView tipIcon;

  public final Button confirmButton;

  public final Button cancelButton;

  /**
   * The subclass passes views it has already located by id, plus its count of observable local
   * fields for the base class.
   */
  protected DialogAddressTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView tipIcon, Button confirmButton, Button cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tipIcon = tipIcon;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  /**
   * Delegates with the default component from DataBindingUtil, which is null unless one has been
   * set.
   */
  public static DialogAddressTipBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAddressTipBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast requires the mapper's binding for com.hikvision.payment.R.layout.dialog_address_tip to extend this class;
    // otherwise a ClassCastException is thrown here.
    return (DialogAddressTipBinding) ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.dialog_address_tip, root, attachToRoot, component);
  }
}
