/*
 * Abstract binding for the wild cover device detail layout, keeping fourteen view references and
 * one WildCoverDeviceViewModel. The three-argument inflate fills in the default binding component
 * and calls the four-argument form, which asks ViewDataBinding.inflateInternal to inflate the
 * layout id and return the binding made for it. Callers read views through the public final fields
 * and the model through getViewModel.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel;

/**
 * Holds the views of R.layout.fragment_wild_cover_device_detail and its view model. Subclasses supply setViewModel.
 */
public abstract class DeviceFragmentBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final FrameLayout leftContainer;

  public final FrameLayout rightContainer;

  public final TextView titleView;

  public final EditText nameInput;

  public final FrameLayout contentContainer;

  public final TextView subtitleView;

  public final TextView statusView;

  public final FrameLayout panelOne;

  public final FrameLayout panelTwo;

  public final FrameLayout panelThree;

  public final FrameLayout panelFour;

  public final FrameLayout panelFive;

  public final FrameLayout panelSix;

  /**
   * This class never assigns this field, so it stays null until a subclass writes it, and
   * getViewModel returns it as it stands.
   */
  protected WildCoverDeviceViewModel mViewModel;

  /**
   * Each view argument is stored in the field of the same name; many arguments share a type, so
   * swapping two of them compiles but binds the wrong view.
   */
  protected DeviceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, FrameLayout leftContainer, FrameLayout rightContainer,
      TextView titleView, EditText nameInput, FrameLayout contentContainer, TextView subtitleView,
      TextView statusView, FrameLayout panelOne, FrameLayout panelTwo, FrameLayout panelThree,
      FrameLayout panelFour, FrameLayout panelFive, FrameLayout panelSix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.titleView = titleView;
    this.nameInput = nameInput;
    this.contentContainer = contentContainer;
    this.subtitleView = subtitleView;
    this.statusView = statusView;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.panelFour = panelFour;
    this.panelFive = panelFive;
    this.panelSix = panelSix;
  }

  public abstract void setViewModel(WildCoverDeviceViewModel viewModel);

  public WildCoverDeviceViewModel getViewModel() {
    return mViewModel;
  }

  public static DeviceFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns the component set through DataBindingUtil.setDefaultComponent,
    // or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return inflateInternal(inflater, R.layout.fragment_wild_cover_device_detail, root, attachToRoot, component);
  }
}
