/*
 * Groups one public int constant, dimenId, in a final class.
 */
package com.hikvision.microstudy;

public final class DimenRes {
    public static final int dimenId = 2131558400;
}
