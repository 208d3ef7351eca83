/*
 * Abstract data-binding base that exposes a description text, an icon image, a right image and a
 * title text as public final fields; concrete subclasses pass those views up through the protected
 * constructor after mapping their layout.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
  public final @NonNull TextView descriptionText;

  public final @NonNull ImageView iconImg;

  public final @NonNull ImageView rightImg;

  public final @NonNull TextView titleTv;

  protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionText, ImageView iconImg, ImageView rightImg, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionText = descriptionText;
    this.iconImg = iconImg;
    this.rightImg = rightImg;
    this.titleTv = titleTv;
  }
}
