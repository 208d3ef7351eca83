/*
 * Exposes typed references to a back button, a RecyclerView, an empty-state text and a title text
 * from dialog_config_list, with a protected CameraSettingsViewModel field for a subclass. The
 * constructor only stores the views it is given, and inflate is the entry point.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.viewmodel.CameraSettingsViewModel;

public abstract class RecyclerListBinding extends ViewDataBinding {
  public final ImageView backButton;
  public final RecyclerView listView;
  public final TextView emptyView;
  public final TextView titleView;
  protected CameraSettingsViewModel viewModel;

  protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, RecyclerView listView, TextView emptyView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.listView = listView;
    this.emptyView = emptyView;
    this.titleView = titleView;
  }

  public static RecyclerListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Delegates to the overload below with the library's default component. That overload inflates
    // dialog_config_list and casts the result to this type, which holds only if the layout's
    // generated binding extends this class.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return (RecyclerListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_config_list, parent, attachToParent, component);
  }
}
