/*
 * Rewrites every pixel of a bitmap with one shared alpha, keeping its colour, and returns the
 * result as a new ARGB_8888 bitmap.
 */
package com.dalsabex.viewer.imageutil

import android.graphics.Bitmap

object BitmapAlphaHelper {

    fun applyAlpha(sourceImg: Bitmap, alpha: Int) : Bitmap {
         val pixels = IntArray(sourceImg.width * sourceImg.height)
        sourceImg.getPixels(pixels, 0, sourceImg.width, 0, 0, sourceImg.width,sourceImg.height)
        // Maps a 0–100 percentage onto the 0–255 alpha byte with integer division, so 50 becomes
        // 50*255/100 = 127.
        val alpha = alpha*255/100
        for (i in pixels.indices) {
            pixels[i] = pixels[i] and 0x00FFFFFF or (alpha shl 24)
        }
        val result = Bitmap.createBitmap(pixels, sourceImg.width, sourceImg.height, Bitmap.Config.ARGB_8888)
        return result
    }
 }
