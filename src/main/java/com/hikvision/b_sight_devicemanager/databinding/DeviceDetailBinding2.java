/*
 * An abstract data-binding class that holds seven TextViews and three FrameLayouts of one layout
 * as public final fields, so callers reach those views directly instead of looking them up. It
 * declares no variables, setters or inflate helpers, so a concrete subclass must find the views
 * and pass them in.
 */
package com.hikvision.b_sight_devicemanager.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DeviceDetailBinding2 extends ViewDataBinding {
  public final TextView nameView;

  public final TextView idView;

  public final TextView typeView;

  public final FrameLayout infoContainer;

  public final TextView extraView;

  public final TextView labelView;

  public final TextView hintView;

  public final FrameLayout actionContainer;

  public final TextView countView;

  public final FrameLayout footerContainer;

  /**
   * Each view argument is stored unchanged in the field of the same name, and only the first three
   * arguments reach ViewDataBinding.
   */
  protected DeviceDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameView, TextView idView, TextView typeView, FrameLayout infoContainer,
      TextView extraView, TextView labelView, TextView hintView, FrameLayout actionContainer,
      TextView countView, FrameLayout footerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.idView = idView;
    this.typeView = typeView;
    this.infoContainer = infoContainer;
    this.extraView = extraView;
    this.labelView = labelView;
    this.hintView = hintView;
    this.actionContainer = actionContainer;
    this.countView = countView;
    this.footerContainer = footerContainer;
  }
}
