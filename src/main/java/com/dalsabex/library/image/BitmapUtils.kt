/*
 * Decodes a whole byte array into a Bitmap; the result is null when the bytes are not a decodable
 * image.
 */
package com.dalsabex.library.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapUtils {

    @JvmStatic
    fun decodeBitmap(byteArray: ByteArray): Bitmap? {
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }

}
