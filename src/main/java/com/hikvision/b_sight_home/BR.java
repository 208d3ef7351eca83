/*
 * Integer ids of this module's binding variables, looked up by setVariable.
 */
package com.hikvision.b_sight_home;

public class BR {
  public static final int _all = 0;

  public static final int handler = 2;

  public static final int viewModel = 3;
}
