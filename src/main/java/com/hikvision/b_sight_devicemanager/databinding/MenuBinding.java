/*
 * Abstract data binding for a device list item. It holds seventeen views: name, address, type,
 * status, action and info rows, a delete icon, a menu view and the root ConstraintLayout. It also
 * has one bindable variable, a DeviceManagerModel, which the concrete subclass stores. The
 * subclass passes all the views to the constructor in parameter order. The static inflate methods
 * obtain that subclass through the data binding library.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.R;
import com.hikvision.b_sight_devicemanager.views.CommonMenuView;

import hik.common.sight.businesscommon.entry.DeviceManagerModel;

public abstract class MenuBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView nameArrow;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final CommonMenuView menuView;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView actionText;

  /**
   * This field is the root of the inflated layout itself, not a child: the subclass passes slot 0
   * here.
   */
  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * This field is null until a model is set through the subclass's setter or through setVariable.
   * No getter is declared in this class.
   */
  protected DeviceManagerModel deviceModel;

  /**
   * Each view argument is stored once in a final field. _localFieldCount is forwarded to
   * ViewDataBinding.
   */
  protected MenuBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TextView nameText, @NonNull ImageView nameArrow,
      @NonNull TextView addressText, @NonNull ImageView addressIcon,
      @NonNull LinearLayout nameLayout, @NonNull CommonMenuView menuView,
      @NonNull TextView typeText, @NonNull ImageView typeIcon, @NonNull TextView statusText,
      @NonNull ImageView statusIcon, @NonNull ImageView deleteIcon,
      @NonNull LinearLayout actionLayout, @NonNull TextView actionText,
      @NonNull ConstraintLayout rootContent, @NonNull LinearLayout infoLayout,
      @NonNull TextView infoText, @NonNull LinearLayout bottomLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.nameArrow = nameArrow;
    this.addressText = addressText;
    this.addressIcon = addressIcon;
    this.nameLayout = nameLayout;
    this.menuView = menuView;
    this.typeText = typeText;
    this.typeIcon = typeIcon;
    this.statusText = statusText;
    this.statusIcon = statusIcon;
    this.deleteIcon = deleteIcon;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
    this.rootContent = rootContent;
    this.infoLayout = infoLayout;
    this.infoText = infoText;
    this.bottomLayout = bottomLayout;
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The process-wide default component is passed to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflation uses the caller's component. When attachToRoot is true, the item is added to root.
   */
  @Deprecated
  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // component is handed on to the binding created for R.layout.list_item_device_manager.
    return ViewDataBinding.<MenuBinding>inflateInternal(inflater, R.layout.list_item_device_manager, root, attachToRoot, component);
  }
}
