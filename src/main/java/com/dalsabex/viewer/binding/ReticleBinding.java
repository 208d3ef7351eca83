/*
 * Declares the binding for the reticle layout as seventeen final view references, from background
 * and lines to buttons, labels and indicator images. All of them are assigned once in the
 * protected constructor. The class holds no variables; the concrete subclass finds the views and
 * passes them in parameter order.
 */
package com.dalsabex.viewer.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ReticleBinding extends ViewDataBinding {
  @NonNull
  public final View reticleBackground;

  @NonNull
  public final ImageView reticleIcon;

  @NonNull
  public final View reticleTopLine;

  @NonNull
  public final View reticleBottomLine;

  @NonNull
  public final View reticleCenter;

  @NonNull
  public final TextView reticleTitle;

  @NonNull
  public final ImageView reticleImage;

  @NonNull
  public final Button reticleButton;

  @NonNull
  public final ImageView reticleClose;

  @NonNull
  public final TextView reticleLabel;

  @NonNull
  public final View reticleDivider;

  @NonNull
  public final ImageView reticleAction;

  @NonNull
  public final View reticleSpacer;

  @NonNull
  public final ImageView reticleStart;

  @NonNull
  public final View reticleEnd;

  @NonNull
  public final TextView reticleValue;

  @NonNull
  public final ImageView reticleIndicator;

  /**
   * Parameter order is the only link between subclass slots and fields, so inserting or moving a
   * parameter means changing every caller's argument list at the same position. Seven parameters
   * are plain View and six are ImageView, so swapped arguments of the same type still compile but
   * bind the wrong view.
   */
  protected ReticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View reticleBackground, ImageView reticleIcon, View reticleTopLine, View reticleBottomLine,
      View reticleCenter, TextView reticleTitle, ImageView reticleImage, Button reticleButton,
      ImageView reticleClose, TextView reticleLabel, View reticleDivider, ImageView reticleAction,
      View reticleSpacer, ImageView reticleStart, View reticleEnd, TextView reticleValue,
      ImageView reticleIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reticleBackground = reticleBackground;
    this.reticleIcon = reticleIcon;
    this.reticleTopLine = reticleTopLine;
    this.reticleBottomLine = reticleBottomLine;
    this.reticleCenter = reticleCenter;
    this.reticleTitle = reticleTitle;
    this.reticleImage = reticleImage;
    this.reticleButton = reticleButton;
    this.reticleClose = reticleClose;
    this.reticleLabel = reticleLabel;
    this.reticleDivider = reticleDivider;
    this.reticleAction = reticleAction;
    this.reticleSpacer = reticleSpacer;
    this.reticleStart = reticleStart;
    this.reticleEnd = reticleEnd;
    this.reticleValue = reticleValue;
    this.reticleIndicator = reticleIndicator;
  }
}
