/*
 * Groups three public int constants, colorId1 to colorId3, in one final class.
 */
package com.hikvision.microstudy;

public final class ColorRes {
    /**
     * the color-id
     */
    public static final int colorId1 = 2131099870;
    public static final int colorId2 = 2131099891;
    public static final int colorId3 = 2131100491;
}
