/*
 * Declares the abstract binding for fragment_payment_result, exposing three images, a guideline, a
 * relative layout, two texts and a button as final fields. Its static inflate methods inflate that
 * layout through inflateInternal and cast the binding to this type.
 */
package com.hikvision.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public abstract class FragmentPaymentResultBinding extends ViewDataBinding {
  public final ImageView icon;

  public final Button actionButton;

  /**
   * Nothing in this class positions the guideline; it is exposed only as a view reference.
   */
  public final Guideline guideline;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final RelativeLayout contentLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * The parameter order must match the subclass's call, which passes views by slot. For example,
   * the subclass sends the view with id headerLayout as contentLayout.
   */
  protected FragmentPaymentResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, Button actionButton, Guideline guideline, ImageView leftIcon,
      ImageView rightIcon, RelativeLayout contentLayout, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.actionButton = actionButton;
    this.guideline = guideline;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Uses DataBindingUtil's default component, which is null when none has been set, and delegates
   * to the overload that inflates and casts.
   */
  public static FragmentPaymentResultBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPaymentResultBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast requires the mapper's binding for com.hikvision.payment.R.layout.fragment_payment_result to extend this
    // class.
    return (FragmentPaymentResultBinding) ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.fragment_payment_result, root, attachToRoot, component);
  }
}
