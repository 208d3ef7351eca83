/*
 * Abstract binding for the observation device layout, keeping thirty-six view references and three
 * view models of types ObservationDeviceViewModel, DeviceSetViewModel and FirmwareUpdateViewModel.
 * A subclass finds the views and passes them to the constructor in its fixed parameter order.
 * Callers inflate the layout through the static helpers, then use the public final fields for the
 * views and the getters for the stored models.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.viewmodel.DeviceSetViewModel;
import com.hikvision.b_sight_devicemanager.viewmodel.ObservationDeviceViewModel;
import com.hikvision.b_sight_devicemanager.viewmodel2.FirmwareUpdateViewModel;
import com.hikvision.b_sight_devicemanager.views.TriangleView;

/**
 * Holds the views of R.layout.fragment_observation_device and three view models. Each model has an abstract
 * setter that subclasses implement.
 */
public abstract class DeviceScreenBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView iconOne;

  public final ConstraintLayout contentLayout;

  public final ImageView iconTwo;

  public final TextView labelOne;

  public final ImageView iconThree;

  public final TextView labelTwo;

  public final ImageView iconFour;

  public final TextView labelThree;

  public final FrameLayout frameOne;

  public final FrameLayout timeSync;

  public final TextView buttonOne;

  public final Button delete;

  /**
   * The five deviceSync fields share a prefix but are separate views of different types: a
   * ConstraintLayout, two TextViews, an ImageView and a Button.
   */
  public final ConstraintLayout deviceSyncLayout;

  public final TextView deviceSyncTitle;

  public final ImageView deviceSyncTip;

  public final TextView headerSubtitle;

  public final TextView deviceSyncText;

  public final FrameLayout footerContainer;

  public final TextView footerText;

  public final FrameLayout overlayOne;

  public final FrameLayout overlayTwo;

  public final TextView overlayTitle;

  public final FrameLayout overlayThree;

  public final TextView detailOne;

  public final TextView detailTwo;

  public final ImageView detailIcon;

  public final FrameLayout qualityGuaranteeLayout;

  public final TextView qualityGuarantee;

  public final FrameLayout listContainer;

  public final TextView listLabel;

  public final Button deviceSyncButton;

  /**
   * TriangleView comes from this app's views package; every other field here is a stock Android or
   * AndroidX widget.
   */
  public final TriangleView triangleIndicator;

  public final ImageView arrowIcon;

  public final TextView valueOne;

  public final TextView valueTwo;

  /**
   * The three model fields start out null, and this class never assigns them, so each getter
   * returns null until a subclass stores a model.
   */
  protected ObservationDeviceViewModel deviceModel;

  protected DeviceSetViewModel channelModel;

  protected FirmwareUpdateViewModel userModel;

  /**
   * Parameters follow the field declaration order and each is stored unchanged; many share a type,
   * so a swapped argument compiles and silently binds the wrong view.
   */
  protected DeviceScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView iconOne, ConstraintLayout contentLayout,
      ImageView iconTwo, TextView labelOne, ImageView iconThree, TextView labelTwo,
      ImageView iconFour, TextView labelThree, FrameLayout frameOne, FrameLayout timeSync,
      TextView buttonOne, Button delete, ConstraintLayout deviceSyncLayout, TextView deviceSyncTitle,
      ImageView deviceSyncTip, TextView headerSubtitle, TextView deviceSyncText,
      FrameLayout footerContainer, TextView footerText, FrameLayout overlayOne,
      FrameLayout overlayTwo, TextView overlayTitle, FrameLayout overlayThree,
      TextView detailOne, TextView detailTwo, ImageView detailIcon, FrameLayout qualityGuaranteeLayout,
      TextView qualityGuarantee, FrameLayout listContainer, TextView listLabel, Button deviceSyncButton,
      TriangleView triangleIndicator, ImageView arrowIcon, TextView valueOne, TextView valueTwo) {
    // ViewDataBinding receives only the component, the root and the count of observed local
    // fields, and the view fields are assigned after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconOne = iconOne;
    this.contentLayout = contentLayout;
    this.iconTwo = iconTwo;
    this.labelOne = labelOne;
    this.iconThree = iconThree;
    this.labelTwo = labelTwo;
    this.iconFour = iconFour;
    this.labelThree = labelThree;
    this.frameOne = frameOne;
    this.timeSync = timeSync;
    this.buttonOne = buttonOne;
    this.delete = delete;
    this.deviceSyncLayout = deviceSyncLayout;
    this.deviceSyncTitle = deviceSyncTitle;
    this.deviceSyncTip = deviceSyncTip;
    this.headerSubtitle = headerSubtitle;
    this.deviceSyncText = deviceSyncText;
    this.footerContainer = footerContainer;
    this.footerText = footerText;
    this.overlayOne = overlayOne;
    this.overlayTwo = overlayTwo;
    this.overlayTitle = overlayTitle;
    this.overlayThree = overlayThree;
    this.detailOne = detailOne;
    this.detailTwo = detailTwo;
    this.detailIcon = detailIcon;
    this.qualityGuaranteeLayout = qualityGuaranteeLayout;
    this.qualityGuarantee = qualityGuarantee;
    this.listContainer = listContainer;
    this.listLabel = listLabel;
    this.deviceSyncButton = deviceSyncButton;
    this.triangleIndicator = triangleIndicator;
    this.arrowIcon = arrowIcon;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
  }

  /**
   * Returns the stored reference as it is, or null if nothing has assigned it.
   */
  public ObservationDeviceViewModel getDeviceModel() {
    return deviceModel;
  }

  public DeviceSetViewModel getChannelModel() {
    return channelModel;
  }

  public FirmwareUpdateViewModel getUserModel() {
    return userModel;
  }

  /**
   * The getters above only reflect what these implementations write into the protected fields, so
   * a setter that skips that write leaves its getter returning the old value.
   */
  public abstract void setDeviceModel(ObservationDeviceViewModel deviceModel);

  public abstract void setChannelModel(DeviceSetViewModel channelModel);

  public abstract void setUserModel(FirmwareUpdateViewModel userModel);

  public static DeviceScreenBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes the component registered with DataBindingUtil.setDefaultComponent, or null if none is
    // registered, to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceScreenBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates fragment_observation_device through DataBindingUtil, adds it to
    // root only when attachToRoot is true, and returns the binding made for that layout.
    return inflateInternal(inflater, R.layout.fragment_observation_device, root, attachToRoot, component);
  }
}
