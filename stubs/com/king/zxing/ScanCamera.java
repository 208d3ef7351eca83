// Stand-in for the phone's camera (a device) that ZXingLite's scan reads: while a scan has it open, it hands on each picture a run or a test supplies as one greyscale frame.
package com.king.zxing;

import android.graphics.Bitmap;

public final class ScanCamera {
    interface FrameListener {
        void onFrame(byte[] luminance, int width, int height);
    }

    private static FrameListener sOpenedBy;

    private ScanCamera() {}

    static synchronized void open(FrameListener listener) {
        sOpenedBy = listener;
    }

    static synchronized void close(FrameListener listener) {
        if (sOpenedBy == listener) sOpenedBy = null;
    }

    public static synchronized boolean isOpen() {
        return sOpenedBy != null;
    }

    /** One frame: the picture's luminance (0.299 R + 0.587 G + 0.114 B), as a camera's Y plane. False when no scan has the camera open. */
    public static boolean supply(Bitmap picture) {
        FrameListener listener;
        synchronized (ScanCamera.class) {
            listener = sOpenedBy;
        }
        if (listener == null) return false;
        int width = picture.getWidth(), height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luminance = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            luminance[i] = (byte) ((299 * ((p >> 16) & 0xff) + 587 * ((p >> 8) & 0xff) + 114 * (p & 0xff)) / 1000);
        }
        listener.onFrame(luminance, width, height);
        return true;
    }
}
