package com.dalsabex.viewer;

/**
 * Resource id constant.
 */
public final class StyleResIds {
    /**
     * Inlined at compile time; must equal the id the resource build assigns.
     */
    public static final int styleResId = 2131820547;
}
