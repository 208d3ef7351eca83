package com.hikvision.payment;

/**
 * Attribute resource ids kept as plain constants; they must match the resources.
 */
public final class ThemeAttrIds {
    public static final int attrFirst = 2130772000;
    public static final int attrSecond = 2130772002;
    public static final int attrThird = 2130772014;
    public static final int attrFourth = 2130772016;
}
