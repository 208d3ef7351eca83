/*
 * Integer ids that name binding variables. setVariable implementations compare the id they receive
 * with these constants.
 */
package com.hikvision.microstudy;

/** Ids of the academy layouts' binding variables (as the data-binding compiler writes them). */
public class BR {
  /**
   * _all is 0, the id used to signal that every property changed.
   */
  public static final int _all = 0;

  public static final int bean = 2;

  public static final int clickListener = 3;

  public static final int coverVisible = 4;

  public static final int documentBaseViewModel = 5;

  public static final int documentViewModel = 6;

  public static final int downloadItem = 7;

  public static final int downloadingBean = 8;

  public static final int editMode = 9;

  public static final int fragment = 10;

  public static final int item = 11;

  public static final int listBean = 12;

  public static final int videoController = 13;

  public static final int videoViewModel = 14;

  /**
   * The one id that IntroductionFragmentBindingImpl.setVariable accepts.
   */
  public static final int viewModel = 15;
}
