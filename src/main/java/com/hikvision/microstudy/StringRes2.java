/*
 * Groups one public int constant, stringId, in a final class.
 */
package com.hikvision.microstudy;

public final class StringRes2 {

  public static final int stringId = 2131951908;
}
