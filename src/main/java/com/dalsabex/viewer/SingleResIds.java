package com.dalsabex.viewer;

/**
 * Resource id constant.
 */
public final class SingleResIds {
    /**
     * One id
     */
    public static final int resId = 2131100426;
}
