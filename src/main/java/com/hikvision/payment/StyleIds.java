package com.hikvision.payment;

/**
 * Style resource id kept as a constant; it must match the resources.
 */
public final class StyleIds {
    public static final int styleResId = 2131951900;
}
