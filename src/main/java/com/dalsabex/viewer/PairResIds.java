package com.dalsabex.viewer;

/**
 * Resource id constants.
 */
public final class PairResIds {
    /**
     * First id
     */
    public static final int firstResId = 2131166384;
    /**
     * Second id
     */
    public static final int secondResId = 2131166385;
}
