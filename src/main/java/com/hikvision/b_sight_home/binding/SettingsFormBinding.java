/*
 * Holds typed references to sixteen views of a settings form. These include two ConstraintLayouts,
 * two ToggleButtons, two EditTexts, image buttons, dividers and text views. The protected
 * constructor, called by its subclass with views already found, sets each final field once.
 */
package com.hikvision.b_sight_home.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsFormBinding extends ViewDataBinding {

  public final ImageView imageView;
  public final Button button;
  public final ConstraintLayout rootLayout;
  public final ImageButton backButton;
  public final ImageButton closeButton;
  public final View topDivider;
  public final View bottomDivider;
  public final ImageView avatarView;
  public final ToggleButton toggleButton;
  public final ConstraintLayout panelLayout;
  public final ToggleButton secondToggle;
  public final RelativeLayout rowLayout;
  public final TextView titleView;
  public final TextView subtitleView;
  public final EditText inputField;
  public final EditText secondInputField;

  /**
   * rootLayout and panelLayout share a type and can be swapped silently. The subclass passes the
   * tree root (slot 0) as panelLayout and the settingsLayout view as rootLayout.
   */
  protected SettingsFormBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final ImageView imageView, final Button button,
      final ConstraintLayout rootLayout, final ImageButton backButton,
      final ImageButton closeButton, final View topDivider,
      final View bottomDivider, final ImageView avatarView,
      final ToggleButton toggleButton, final ConstraintLayout panelLayout,
      final ToggleButton secondToggle, final RelativeLayout rowLayout,
      final TextView titleView, final TextView subtitleView,
      final EditText inputField, final EditText secondInputField) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.button = button;
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.avatarView = avatarView;
    this.toggleButton = toggleButton;
    this.panelLayout = panelLayout;
    this.secondToggle = secondToggle;
    this.rowLayout = rowLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.inputField = inputField;
    this.secondInputField = secondInputField;
  }
}
