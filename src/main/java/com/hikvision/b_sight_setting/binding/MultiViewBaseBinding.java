/*
 * Declares the eleven views of fragment_system_rights_manager that its screen reads: for each of
 * camera, storage, microphone and location a FrameLayout row and a status TextView, plus the back
 * button, a description and a title. inflate with the default component forwards to the deprecated
 * overload, which inflates the layout through inflateInternal. A concrete subclass passes every
 * view to the protected constructor.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Base binding for fragment_system_rights_manager: the views its screen reads. */
public abstract class MultiViewBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout CameraPermission;

  @NonNull
  public final android.widget.FrameLayout StoragePermission;

  @NonNull
  public final android.widget.TextView StorageStatus;

  @NonNull
  public final android.widget.FrameLayout MicrophonePermission;

  @NonNull
  public final android.widget.TextView MicrophoneStatus;

  @NonNull
  public final android.widget.ImageView BackButton;

  @NonNull
  public final android.widget.TextView CameraStatus;

  @NonNull
  public final android.widget.TextView LocationStatus;

  @NonNull
  public final android.widget.FrameLayout LocationPermission;

  @NonNull
  public final android.widget.TextView PermissionDescription;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * The eleven views must come in exactly this order, since they are assigned by position;
   * neighbouring parameters of the same type would still compile if their order were mixed up.
   */
  protected MultiViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.FrameLayout CameraPermission
      , android.widget.FrameLayout StoragePermission
      , android.widget.TextView StorageStatus
      , android.widget.FrameLayout MicrophonePermission
      , android.widget.TextView MicrophoneStatus
      , android.widget.ImageView BackButton
      , android.widget.TextView CameraStatus
      , android.widget.TextView LocationStatus
      , android.widget.FrameLayout LocationPermission
      , android.widget.TextView PermissionDescription
      , android.widget.TextView titleText
  ) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.CameraPermission = CameraPermission;
    this.StoragePermission = StoragePermission;
    this.StorageStatus = StorageStatus;
    this.MicrophonePermission = MicrophonePermission;
    this.MicrophoneStatus = MicrophoneStatus;
    this.BackButton = BackButton;
    this.CameraStatus = CameraStatus;
    this.LocationStatus = LocationStatus;
    this.LocationPermission = LocationPermission;
    this.PermissionDescription = PermissionDescription;
    this.titleText = titleText;
  }

  @NonNull
  public static MultiViewBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated entry point; it only supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiViewBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_system_rights_manager; the type argument spares a cast at the call site.
    return ViewDataBinding.<MultiViewBaseBinding>inflateInternal(inflater, com.hikvision.b_sight_setting.R.layout.fragment_system_rights_manager, root, attachToRoot, component);
  }
}
