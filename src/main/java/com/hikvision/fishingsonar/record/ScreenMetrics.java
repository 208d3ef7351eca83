/*
 * Caches the default display's width and height in pixels in one lazily created instance, so
 * callers read the size measured at first use instead of querying the WindowManager each time.
 * getInstance creates the instance with double-checked locking on the class object.
 */
package com.hikvision.fishingsonar.record;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenMetrics {
    private static ScreenMetrics instance;

    private int width;
    private int height;

    /**
     * Measures once; width and height are written only here, so later display changes such as
     * rotation are not reflected.
     */
    private ScreenMetrics(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    /**
     * The context is used only on the first successful call; later calls return the existing
     * instance whatever context they pass.
     */
    public static ScreenMetrics getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenMetrics.class) {
                if (instance == null) {
                    instance = new ScreenMetrics(context);
                }
            }
        }
        return instance;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
