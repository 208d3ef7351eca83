/*
 * Integer ids for this module's binding variables, counted up from _all at 0, which a data binding
 * compares against when a variable is set on it.
 */
package com.dalsabex.viewer;

public class BR {
  public static final int _all = 0;

  public static final int selected = 1;

  public static final int firstMenuBean = 2;

  public static final int itemsId = 3;

  public static final int presenter = 4;

  public static final int presenterId = 5;

  public static final int previewModel = 6;

  public static final int pseudoBean = 7;

  public static final int sequenceId = 8;

  public static final int state = 9;

  public static final int viewModel = 10;
}
