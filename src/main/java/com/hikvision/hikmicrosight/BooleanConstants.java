/*
 * Holds shared boxed Boolean constants that refer to Boolean.FALSE and Boolean.TRUE.
 */
package com.hikvision.hikmicrosight;

public final class BooleanConstants {
    public static final Boolean FALSE_VALUE = Boolean.FALSE;
    public static final Boolean TRUE_VALUE = Boolean.TRUE;
}
