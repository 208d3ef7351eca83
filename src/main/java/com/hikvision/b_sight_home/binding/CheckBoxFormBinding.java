/*
 * Holds typed references to the views of a form built around a MaterialCheckBox, with an image, a
 * button and several text views. It declares no inflate methods. A subclass finds the views and
 * passes them to the protected constructor, which stores each in a final field.
 */
package com.hikvision.b_sight_home.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class CheckBoxFormBinding extends ViewDataBinding {

  public final ImageView imageView;
  public final MaterialCheckBox checkBox;
  public final TextView titleView;
  public final TextView subtitleView;
  public final TextView labelView;
  public final TextView valueView;
  public final Button actionButton;
  public final TextView hintView;
  public final TextView noteView;
  public final TextView footerView;
  public final TextView extraView;

  /**
   * The argument checkHintTextView is stored in footerView; each other argument goes to the field
   * of the same name.
   */
  protected CheckBoxFormBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final ImageView imageView,
      final MaterialCheckBox checkBox, final TextView titleView,
      final TextView subtitleView, final TextView labelView,
      final TextView valueView, final Button actionButton,
      final TextView hintView, final TextView noteView,
      final TextView checkHintTextView, final TextView extraView) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.checkBox = checkBox;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.labelView = labelView;
    this.valueView = valueView;
    this.actionButton = actionButton;
    this.hintView = hintView;
    this.noteView = noteView;
    this.footerView = checkHintTextView;
    this.extraView = extraView;
  }
}
