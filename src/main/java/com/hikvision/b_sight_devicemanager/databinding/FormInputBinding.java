/*
 * Holds typed references to the submit button and the two text inputs of fragment_login_temp. The
 * constructor stores the views a subclass passes in, and callers get an instance through inflate.
 * No view model or observed field is declared here.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;

public abstract class FormInputBinding extends ViewDataBinding {
  public final Button submitButton;
  public final EditText usernameInput;
  public final EditText passwordInput;

  protected FormInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, EditText usernameInput, EditText passwordInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.usernameInput = usernameInput;
    this.passwordInput = passwordInput;
  }

  public static FormInputBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Uses the library's default binding component; the deprecated overload does the inflation and
    // casts the result.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FormInputBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return (FormInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login_temp, parent, attachToParent, component);
  }
}
