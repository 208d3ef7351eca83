package com.hikvision.payment;

/**
 * Page animations: enter, exit, pop enter, pop exit.
 */
public final class ThemeAttrIds {
    public static final int attrFirst = R.anim.page_enter_horizontal;
    public static final int attrSecond = R.anim.page_exit_horizontal;
    public static final int attrThird = R.anim.page_pop_enter_horizontal;
    public static final int attrFourth = R.anim.page_pop_exit_horizontal;
}
