/*
 * Declares the typed views of fragment_register_production, its two nested include bindings and
 * the model variable, plus static inflate methods. A subclass constructor passes every view in a
 * fixed parameter order, and this constructor stores each one in its final field. setViewModel
 * then hands over the model, and the subclass writes model values into these views during its
 * binding pass.
 */
package com.hikvision.b_sight_setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the fragment_register_production layout. A subclass applies a ProductAddViewModel to them
 * through setViewModel.
 */
public abstract class FragmentRegisterProductionBinding extends androidx.databinding.ViewDataBinding {
  /**
   * The implementation unboxes submitEnabled, using false for null, and passes it to
   * ViewUtils.setSelectedState for this button.
   */
  @NonNull
  public final android.widget.Button buttonSave;

  /**
   * The implementation passes agreementChecked to ViewUtils.setVisible for this layout and its
   * negation for layoutContent, so the two always get opposite values.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutBottom;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutContent;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutExtra;

  @NonNull
  public final android.widget.FrameLayout layoutFooter;

  /**
   * A nested binding of an included layout, not a view; reach its views through it.
   */
  @NonNull
  public final com.hikvision.b_sight_setting.binding.FragmentRegisterResultBinding includeHeader;

  /**
   * This is also a nested binding of an included layout; its title bar views are reached through
   * it.
   */
  @NonNull
  public final hik.common.sight.uicommon.binding.TitleBarBinding headerView;

  /**
   * The implementation loads its image with ImageLoader.loadImage from the model's aliasText
   * string.
   */
  @NonNull
  public final android.widget.ImageView imageAvatar;

  @NonNull
  public final android.widget.ImageView imageUpload;

  /**
   * The implementation builds this with DeviceStatusView.bind on the mapped view and passes null
   * when that view was not found.
   */
  @NonNull
  public final com.hikvision.b_sight_devicemanager.databinding.DeviceStatusView statusView;

  /**
   * Two-way bound to serialNumber: the model value is written here, and edits flow back through a
   * text watcher.
   */
  @NonNull
  public final android.widget.EditText editInput;

  @NonNull
  public final com.hikvision.b_sight_setting.views.ImageUploadView imageUploadView;

  @NonNull
  public final android.widget.TextView textHint;

  @NonNull
  public final android.widget.TextView textLabel;

  /**
   * Two-way bound to the model's buyDate field, in the same way that editInput is bound to
   * serialNumber.
   */
  @NonNull
  public final android.widget.TextView textTitle;

  @NonNull
  public final android.widget.TextView textUnit;

  @NonNull
  public final android.widget.TextView textValue;

  // variables
  protected com.hikvision.b_sight_setting.viewmodel.ProductAddViewModel mViewModel;


  /**
   * There are 17 positional parameters, several of one type: three ConstraintLayouts, five
   * TextViews and two ImageViews. Subclasses rely on this exact order, so moving one silently
   * swaps views.
   */
  protected FragmentRegisterProductionBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.TextView textHint
      , android.widget.Button buttonSave
      , android.widget.TextView textLabel
      , android.widget.ImageView imageAvatar
      , androidx.constraintlayout.widget.ConstraintLayout layoutBottom
      , androidx.constraintlayout.widget.ConstraintLayout layoutContent
      , android.widget.EditText editInput
      , hik.common.sight.uicommon.binding.TitleBarBinding headerView
      , android.widget.TextView textTitle
      , androidx.constraintlayout.widget.ConstraintLayout layoutExtra
      , android.widget.TextView textUnit
      , android.widget.TextView textValue
      , com.hikvision.b_sight_setting.binding.FragmentRegisterResultBinding includeHeader
      , android.widget.FrameLayout layoutFooter
      , android.widget.ImageView imageUpload
      , com.hikvision.b_sight_devicemanager.databinding.DeviceStatusView statusView
      , com.hikvision.b_sight_setting.views.ImageUploadView imageUploadView
  ) {
    // _localFieldCount sets how many observable slots the runtime tracks; the implementation
    // passes 8.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field takes the parameter of the same name, so only the parameter order must match the
    // subclass, not the order of these assignments.
    this.textHint = textHint;
    this.buttonSave = buttonSave;
    this.textLabel = textLabel;
    this.imageAvatar = imageAvatar;
    this.layoutBottom = layoutBottom;
    this.layoutContent = layoutContent;
    this.editInput = editInput;
    this.headerView = headerView;
    this.textTitle = textTitle;
    this.layoutExtra = layoutExtra;
    this.textUnit = textUnit;
    this.textValue = textValue;
    this.includeHeader = includeHeader;
    this.layoutFooter = layoutFooter;
    this.imageUpload = imageUpload;
    this.statusView = statusView;
    this.imageUploadView = imageUploadView;
  }

  /**
   * Accepts null; the subclass decides what a null model does to the bound views.
   */
  public abstract void setViewModel(@Nullable com.hikvision.b_sight_setting.viewmodel.ProductAddViewModel viewModel);

  /**
   * When a parent is given, it also supplies layout parameters for the inflated root, even if
   * attachToParent is false.
   */
  @NonNull
  public static FragmentRegisterProductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Falls back to the process-wide default DataBindingComponent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean)}
   * so that the DataBindingComponent can be passed.
   */
  @Deprecated
  @NonNull
  public static FragmentRegisterProductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast holds only if fragment_register_production is bound to a subclass of this type; otherwise it
    // throws ClassCastException.
    return (FragmentRegisterProductionBinding) ViewDataBinding.inflateInternal(inflater, com.hikvision.b_sight_setting.R.layout.fragment_register_production, parent, attachToParent, component);
  }
}
