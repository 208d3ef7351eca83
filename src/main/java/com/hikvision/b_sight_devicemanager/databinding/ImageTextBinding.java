/*
 * Abstract data binding for a row with an icon, title, subtitle, detail text and an arrow image.
 * The subclass passes all five views to the constructor, which stores them as final fields. The
 * static inflate methods delegate to the data binding library, which returns the concrete binding
 * for the layout.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

public abstract class ImageTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  /**
   * The view arguments are stored in order. _localFieldCount goes to ViewDataBinding, which uses
   * it for the observable fields it tracks.
   */
  protected ImageTextBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull ImageView arrowImage, @NonNull TextView subtitleText, @NonNull TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.arrowImage = arrowImage;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The process-wide default component is supplied, so most callers need only this
    // three-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The caller's component is passed through to inflation. With attachToRoot true, the inflated
   * layout is added to root.
   */
  @Deprecated
  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // component is handed on to the binding created for R.layout.fragment_uploading_status.
    return ViewDataBinding.<ImageTextBinding>inflateInternal(inflater, R.layout.fragment_uploading_status, root, attachToRoot, component);
  }
}
