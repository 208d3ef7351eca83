/*
 * Abstract binding for a guide list item with a bottom image, a start label, a title label and an
 * image-manage label. Each field is final and is assigned once from the constructor argument of
 * the same name.
 */
package com.hikvision.hikmicrosight.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemGuide2Binding extends ViewDataBinding {
  public final ImageView bottomImage;

  public final TextView startLabel;

  public final TextView titleLabel;

  public final TextView imageManageLabel;

  /**
   * The implementation must pass views in this parameter order, casting each bindings slot to the
   * matching type.
   */
  protected ListItemGuide2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomImage, TextView startLabel, TextView titleLabel, TextView imageManageLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomImage = bottomImage;
    this.startLabel = startLabel;
    this.titleLabel = titleLabel;
    this.imageManageLabel = imageManageLabel;
  }
}
