/*
 * Holds four int constants set once in a static initializer. Because they are not constant
 * expressions, the compiler does not inline them into callers, so every read fetches the field at
 * run time.
 */
package com.hikvision.b_sight_setting;

public final class AttrIds {
    public static final int attrStyleA;
    public static final int attrStyleB;
    public static final int attrStyleC;
    public static final int attrStyleD;

    static {
        attrStyleA = 2130772000;
        attrStyleB = 2130772002;
        attrStyleC = 2130772014;
        attrStyleD = 2130772016;
    }
}
