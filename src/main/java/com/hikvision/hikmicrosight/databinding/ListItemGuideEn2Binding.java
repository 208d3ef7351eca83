/*
 * Abstract binding for the English guide list item: the same four views as ListItemGuide2Binding
 * plus a toLoginLabel. Each field is final and is assigned once from the constructor argument of
 * the same name.
 */
package com.hikvision.hikmicrosight.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemGuideEn2Binding extends ViewDataBinding {
  public final ImageView bottomImage;

  public final TextView startLabel;

  public final TextView titleLabel;

  public final TextView toLoginLabel;

  public final TextView imageManageLabel;

  /**
   * Parameter order must match how ListItemGuideEn2BindingImpl casts its bindings slots, with
   * toLoginLabel fourth.
   */
  protected ListItemGuideEn2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomImage, TextView startLabel, TextView titleLabel, TextView toLoginLabel,
      TextView imageManageLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomImage = bottomImage;
    this.startLabel = startLabel;
    this.titleLabel = titleLabel;
    this.toLoginLabel = toLoginLabel;
    this.imageManageLabel = imageManageLabel;
  }
}
