/*
 * Exposes one int constant, set in a static initializer so callers read it at run time rather than
 * getting an inlined value.
 */
package com.hikvision.b_sight_setting;

public final class DimenIds {
    public static final int dimenA;

    static {
        dimenA = 2131166382;
    }
}
