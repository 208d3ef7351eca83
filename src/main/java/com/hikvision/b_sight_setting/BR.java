package com.hikvision.b_sight_setting;

/**
 * Ids of this module's binding variables (written like the generated BR); each name keeps the id the
 * adapters library's BR gives it.
 */
public class BR {
  public static final int _all = 0;

  public static final int selected = 1;

  public static final int clickListener = 2;

  public static final int device = 3;

  public static final int deviceInfo = 4;

  public static final int item = 5;

  public static final int itemView = 6;

  public static final int title = 7;

  public static final int viewModel = 8;
}
