/*
 * Abstract base for device row bindings: holds the icon, name and serial views, plus the click
 * listener and device info variables that subclasses set and read when binding.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ItemDeviceInfoBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageIcon;

  @NonNull
  public final android.widget.TextView textName;

  @NonNull
  public final android.widget.TextView textSerial;

  // variables
  protected android.view.View.OnClickListener mClickListener;
  protected hik.common.sight.businesscommon.entry.DeviceInfo mDeviceInfo;


  /**
   * View references are final and set once; the local field count goes straight to
   * ViewDataBinding.
   */
  protected ItemDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView imageIcon
      , android.widget.TextView textName
      , android.widget.TextView textSerial
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIcon = imageIcon;
    this.textName = textName;
    this.textSerial = textSerial;
  }
}
