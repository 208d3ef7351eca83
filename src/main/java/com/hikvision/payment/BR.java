/*
 * Integer ids that bindings match in setVariable and pass to notifyPropertyChanged; _all, zero,
 * stands for every property.
 */
package com.hikvision.payment;

/** Ids of this module's bindable properties and binding variables; shared names keep the adapters library's ids. */
public class BR {
  public static final int _all = 0;

  public static final int selected = 1;

  public static final int displayPrice = 2;

  public static final int originPrice = 3;

  public static final int price = 4;

  public static final int priceForAnother = 5;

  public static final int symbol = 6;

  public static final int currency = 7;

  public static final int device = 8;

  public static final int fragment = 9;

  /**
   * ProductDetailBinding.setVariable accepts only this id and hands the value to setProduct.
   */
  public static final int product = 10;

  public static final int productName = 11;

  public static final int viewModel = 12;
}
