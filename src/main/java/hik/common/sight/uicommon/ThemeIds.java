/*
 * Holds one compile-time int constant, copied into reading classes at compile time.
 */
package hik.common.sight.uicommon;

public final class ThemeIds {
    public static final int THEME_RES_ID = 0x7f13016e;
}
