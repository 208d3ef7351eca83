/*
 * Fixed ids of the binding variables; a binding compares a setVariable id with them, and an
 * observable notification carrying _all (0) means every property changed.
 */
package com.hikvision.b_sight_devicemanager;

/** Ids of this module's binding variables (written like the generated BR). */
public class BR {
  public static final int _all = 0;

  /**
   * all is a second name for _all, with the same value 0.
   */
  public static final int all = _all;

  public static final int selected = 1;

  public static final int channelModel = 2;

  public static final int data = 3;

  public static final int device = 4;

  public static final int deviceModel = 5;

  public static final int inputViewModel = 6;

  public static final int item = 7;

  public static final int listModel = 8;

  public static final int model = 9;

  public static final int presenter = 10;

  public static final int uploadResult = 11;

  public static final int userModel = 12;

  public static final int viewModel = 13;
}
