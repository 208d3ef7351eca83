/*
 * Abstract data binding for a settings row with an icon, a title, a description and a SwitchCompat
 * toggle. The subclass passes the four views to the constructor, which stores them as final
 * fields. The static inflate methods return the concrete binding that the data binding library
 * creates for the layout.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

public abstract class SwitchRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Views are stored in parameter order, and _localFieldCount is forwarded to ViewDataBinding.
   */
  protected SwitchRowBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ImageView iconImage, @NonNull SwitchCompat toggleSwitch,
      @NonNull TextView titleText, @NonNull TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.toggleSwitch = toggleSwitch;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The process-wide default component is supplied to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The caller's component is used. With attachToRoot true, the row is added to root.
   */
  @Deprecated
  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component is handed on to the binding created for R.layout.fragment_update_setting.
    return ViewDataBinding.<SwitchRowBinding>inflateInternal(inflater, R.layout.fragment_update_setting, root, attachToRoot, component);
  }
}
