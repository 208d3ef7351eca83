/*
 * Holds a single int constant, `resId`, which is copied into any code that reads it at compile
 * time.
 */
package hik.pm.sight;

public final class StringResIds {

    public static final int resId = 2131952203;
}
