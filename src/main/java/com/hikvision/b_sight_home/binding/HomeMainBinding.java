/*
 * Abstract holder for the eighteen views of R.layout.home_main and for a LoginAndRegistViewModel
 * handler variable. The static inflate methods create the binding through
 * ViewDataBinding.inflateInternal, and the concrete subclass passes the resolved views to the
 * constructor. The handler reaches mHandler through setHandler, either directly or through
 * setVariable with BR.handler. Nothing shown here reads mHandler back.
 */
package com.hikvision.b_sight_home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import com.hikvision.b_sight_home.R;
import hik.common.sight.businesscommon.userlogin.LoginAndRegistViewModel;

public abstract class HomeMainBinding extends ViewDataBinding {
  /**
   * Filled by HomeMainBindingImpl from the view with id R.id.icon.
   */
  public final ImageView btnIoTDevice;

  public final TextView btnIoTDeviceTxt;

  public final Button btnLogin;

  public final MaterialCheckBox cb;

  public final ToggleButton close;

  /**
   * Filled from the view with id R.id.actionButton, which must be a ToggleButton.
   */
  public final ToggleButton closeKone;

  public final TextView desc;

  public final View divider;

  public final View divider2;

  /**
   * Also the root of the layout. HomeMainBindingImpl fills it from slot 0 and clears its tag.
   */
  public final ConstraintLayout homeContent;

  public final RecyclerView mainList;

  public final ToggleButton maintenance;

  /**
   * Typed as a plain View and filled from the view with id R.id.shadowView.
   */
  public final View messageList;

  public final TextView name;

  public final TextView password;

  public final ImageView point;

  /**
   * Filled from R.id.serverAddress. serverPortEditText below comes from R.id.inputEdit.
   */
  public final EditText serverAddressEditText;

  public final EditText serverPortEditText;

  /**
   * Stays null until setHandler is called. Subclasses write it, and setting it does not by itself
   * trigger a rebind.
   */
  protected LoginAndRegistViewModel mHandler;

  /**
   * The first three arguments go to ViewDataBinding, and the eighteen views follow in alphabetical
   * order of their field names. The subclass must pass them in exactly this order, because several
   * neighbouring parameters share a type and a mix-up would not fail to compile.
   */
  protected HomeMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnIoTDevice, TextView btnIoTDeviceTxt, Button btnLogin, MaterialCheckBox cb,
      ToggleButton close, ToggleButton closeKone, TextView desc, View divider, View divider2,
      ConstraintLayout homeContent, RecyclerView mainList, ToggleButton maintenance,
      View messageList, TextView name, TextView password, ImageView point,
      EditText serverAddressEditText, EditText serverPortEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnIoTDevice = btnIoTDevice;
    this.btnIoTDeviceTxt = btnIoTDeviceTxt;
    this.btnLogin = btnLogin;
    this.cb = cb;
    this.close = close;
    this.closeKone = closeKone;
    this.desc = desc;
    this.divider = divider;
    this.divider2 = divider2;
    this.homeContent = homeContent;
    this.mainList = mainList;
    this.maintenance = maintenance;
    this.messageList = messageList;
    this.name = name;
    this.password = password;
    this.point = point;
    this.serverAddressEditText = serverAddressEditText;
    this.serverPortEditText = serverPortEditText;
  }

  /**
   * Implemented in HomeMainBindingImpl, which also routes setVariable(BR.handler, ...) here.
   */
  public abstract void setHandler(LoginAndRegistViewModel Handler);

  /**
   * Under LayoutInflater rules, root may be null only when attachToRoot is false.
   */
  public static HomeMainBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeMainBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast relies on R.layout.home_main inflating to a subclass of this type. Any other
    // binding type throws ClassCastException.
    return (HomeMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.home_main, root, attachToRoot, component);
  }
}
