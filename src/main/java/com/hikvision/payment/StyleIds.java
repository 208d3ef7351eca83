package com.hikvision.payment;

/**
 * The bottom dialogs' style.
 */
public final class StyleIds {
    public static final int styleResId = R.style.PaymentBottomDialog;
}
