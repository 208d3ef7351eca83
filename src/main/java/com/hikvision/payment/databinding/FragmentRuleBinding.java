/*
 * Declares the abstract binding for fragment_rule, exposing an icon and three texts and holding a
 * protected Product that the subclass's setter fills. Its static inflate methods inflate the
 * layout through inflateInternal and cast the binding to this type.
 */
package com.hikvision.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.payment.bean.Product;

public abstract class FragmentRuleBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView titleText;

  public final TextView priceText;

  public final TextView descriptionText;

  /**
   * Stays null until setProduct, or setVariable with BR.product, assigns it.
   */
  protected Product product;

  /**
   * The product is not a constructor argument; it arrives later through setVariable or setProduct.
   */
  protected FragmentRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView titleText, TextView priceText, TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
    this.priceText = priceText;
    this.descriptionText = descriptionText;
  }

  /**
   * Uses DataBindingUtil's default component and delegates to the overload that inflates and
   * casts.
   */
  public static FragmentRuleBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRuleBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast requires the mapper's binding for com.hikvision.payment.R.layout.fragment_rule to extend this class.
    return (FragmentRuleBinding) ViewDataBinding.inflateInternal(inflater, com.hikvision.payment.R.layout.fragment_rule, root, attachToRoot, component);
  }
}
