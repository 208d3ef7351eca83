/*
 * Exposes one fixed integer resource id as a public static constant.
 */
package com.hikvision.payment;

public final class ColorIds {
    public static final int colorResId = 2131100477;
}
