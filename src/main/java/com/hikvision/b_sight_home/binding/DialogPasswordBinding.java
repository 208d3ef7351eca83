/*
 * Declares the views of the password dialog layout for data binding and inflates that layout. A
 * subclass supplies the six views to the protected constructor, which stores them in public final
 * fields. The static inflate methods let the library choose the concrete class from the root tag.
 * No variables are declared.
 */
package com.hikvision.b_sight_home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.hikvision.b_sight_home.R;

public abstract class DialogPasswordBinding extends ViewDataBinding {
  public final ImageView visibilityButton;

  public final ToggleButton passwordToggle;

  public final Button cancelButton;

  public final Button confirmButton;

  public final EditText passwordInput;

  public final TextView tipText;

  /**
   * Stored by position; the two Buttons share a type, so swapping cancel and confirm would compile
   * but wire the wrong views.
   */
  protected DialogPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView visibilityButton,
      ToggleButton passwordToggle,
      Button cancelButton,
      Button confirmButton,
      EditText passwordInput,
      TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.visibilityButton = visibilityButton;
    this.passwordToggle = passwordToggle;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.passwordInput = passwordInput;
    this.tipText = tipText;
  }

  public static DialogPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // The result is cast to DialogPasswordBinding, so a mapper that builds anything else for
    // home_dialog_password fails with ClassCastException.
    return ViewDataBinding.<DialogPasswordBinding>inflateInternal(inflater, R.layout.home_dialog_password, root, attachToRoot, component);
  }
}
