package com.dalsabex.viewer;

/**
 * Resource id constant.
 */
public final class ThemeResIds {
    /**
     * Inlined at compile time; must equal the id the resource build assigns.
     */
    public static final int themeResId = 2131951982;
}
