/*
 * Integer ids for binding variables, passed as variableId to setVariable. _all stands for every
 * variable at once.
 */
package com.hikvision.fishingsonar;

public class BR {
  public static final int _all = 0;

  public static final int editMode = 4;

  public static final int item = 5;
}
