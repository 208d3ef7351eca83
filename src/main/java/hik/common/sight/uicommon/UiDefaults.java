/*
 * Set in a static block, so readers load it at run time, not inlined.
 */
package hik.common.sight.uicommon;

public class UiDefaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0x15;
    }
}
