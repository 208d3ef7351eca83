package com.dalsabex.viewer.util

import android.graphics.Bitmap

object BitmapCropper {
    /**
     * 裁剪bitmap
     * @param x      裁剪的矩形区域的横坐标
     * @param y        裁剪的矩形区域的纵坐标
     * @param width    裁剪的矩形区域的宽
     * @param height   裁剪的矩形区域的高
     */
    fun crop(srcBitmap: Bitmap, x: Int, y: Int, width: Int, height: Int): Bitmap {
        // If the rectangle runs past the right or bottom edge, the same source instance is
        // returned uncropped.
        if (x + width > srcBitmap.width) {
            return srcBitmap
        }
        if (y + height > srcBitmap.height) {
            return srcBitmap
        }
        // 普通裁剪
        return Bitmap.createBitmap(srcBitmap, x, y, width, height)
    }
}
