/*
 * Declares the typed view holder for the fragment_wild_cover_device layout: public final
 * references to each view it exposes, the child binding of an included layout, and a
 * WildCoverDeviceViewModel slot. The constructor only stores the views it is handed.
 * DeviceDetailBindingImpl finds those views by slot in the inflated tree and passes them in.
 * Callers get an instance through inflate, then give it a view model through setViewModel. The
 * subclass implements setViewModel to store the value in the protected field and schedule a
 * rebind.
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

import com.google.android.gms.maps.MapView;
import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.views.TriangleView;
import com.hikvision.b_sight_devicemanager.viewmodel.WildCoverDeviceViewModel;

public abstract class DeviceDetailBinding extends ViewDataBinding {
  public final ImageView backIcon;
  public final TextView progressText;
  public final TextView percentText;
  public final FrameLayout rootContainer;
  public final ImageView iconImage;
  public final ConstraintLayout toolbarLayout;
  public final ImageView closeIcon;
  public final TextView statusText;
  public final FrameLayout contentContainer;
  public final FrameLayout footerContainer;
  public final Button confirmButton;
  public final ConstraintLayout headerLayout;
  public final TextView nameText;
  public final ImageView arrowIcon;
  public final TextView actionText;
  public final TextView addressText;
  public final FrameLayout mapContainer;
  public final View dividerView;
  public final MapView mapView;
  /**
   * Binding of the included offline layout. The subclass registers it as a contained binding, so
   * invalidation, pending-binding checks, the lifecycle owner and binding execution all reach it
   * too.
   */
  public final ItemAvatarBinding offlineCoverBinding;
  public final ConstraintLayout detailLayout;
  public final TextView cloudText;
  public final ImageView playIcon;
  public final FrameLayout overlayContainer;
  public final TextView speedText;
  public final TextView ratioText;
  public final TextView usageText;
  public final TextView valueText;
  public final Button retryButton;
  public final TriangleView triangleIndicator;
  public final ImageView menuIcon;
  public final TextView enableText;
  public final TextView hintText;
  /**
   * Written only by the subclass's setViewModel; it stays null until a view model is set.
   */
  protected WildCoverDeviceViewModel viewModel;

  protected DeviceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, TextView progressText, TextView percentText,
      FrameLayout rootContainer, ImageView iconImage, ConstraintLayout toolbarLayout,
      ImageView closeIcon, TextView statusText, FrameLayout contentContainer,
      FrameLayout footerContainer, Button confirmButton, ConstraintLayout headerLayout,
      TextView nameText, ImageView arrowIcon, TextView actionText, TextView addressText,
      FrameLayout mapContainer, View dividerView, MapView mapView,
      ItemAvatarBinding offlineCoverBinding, ConstraintLayout detailLayout, TextView cloudText,
      ImageView playIcon, FrameLayout overlayContainer, TextView speedText, TextView ratioText,
      TextView usageText, TextView valueText, Button retryButton, TriangleView triangleIndicator,
      ImageView menuIcon, TextView enableText, TextView hintText) {
    // _localFieldCount sizes the base class's table of observed fields; DeviceDetailBindingImpl
    // passes 12, one for each id handled in its onFieldChange.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.progressText = progressText;
    this.percentText = percentText;
    this.rootContainer = rootContainer;
    this.iconImage = iconImage;
    this.toolbarLayout = toolbarLayout;
    this.closeIcon = closeIcon;
    this.statusText = statusText;
    this.contentContainer = contentContainer;
    this.footerContainer = footerContainer;
    this.confirmButton = confirmButton;
    this.headerLayout = headerLayout;
    this.nameText = nameText;
    this.arrowIcon = arrowIcon;
    this.actionText = actionText;
    this.addressText = addressText;
    this.mapContainer = mapContainer;
    this.dividerView = dividerView;
    this.mapView = mapView;
    this.offlineCoverBinding = offlineCoverBinding;
    this.detailLayout = detailLayout;
    this.cloudText = cloudText;
    this.playIcon = playIcon;
    this.overlayContainer = overlayContainer;
    this.speedText = speedText;
    this.ratioText = ratioText;
    this.usageText = usageText;
    this.valueText = valueText;
    this.retryButton = retryButton;
    this.triangleIndicator = triangleIndicator;
    this.menuIcon = menuIcon;
    this.enableText = enableText;
    this.hintText = hintText;
  }

  /**
   * Implementations store the model and mark it dirty, so the next binding pass reads every
   * observed field from it.
   */
  public abstract void setViewModel(WildCoverDeviceViewModel viewModel);

  /**
   * Returns null until setViewModel has been called.
   */
  public WildCoverDeviceViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Delegates with the library's default binding component, so the result is the same as calling
   * the deprecated overload with that component.
   */
  public static DeviceDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToParent follows LayoutInflater rules: when it is true, the inflated root is added to
   * parent.
   */
  @Deprecated
  public static DeviceDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // The cast holds only while the fragment_wild_cover_device layout is a data-binding layout whose generated
    // class is this type.
    return (DeviceDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wild_cover_device, parent, attachToParent, component);
  }
}
