package com.dalsabex.library.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.renderscript.Type
import android.util.Size
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Convert NV21 to Bitmap
 */
object Nv21Converter {
    private var renderScript: RenderScript? = null
    private var yuvToRgbScript: ScriptIntrinsicYuvToRGB? = null

    /**
     * NV21 To bitmap
     *
     * @param yuvImageData byte[] yuv data
     * @param yuvImgSize Size yuv data size
     * @param format Int yuv data format, defaults to [ImageFormat.NV21]
     * @return Bitmap convert result, or null when the JPEG can't be decoded
     */
    fun toBitmap(yuvImageData: ByteArray, yuvImgSize: Size, format: Int = ImageFormat.NV21): Bitmap? {
        // Goes through a JPEG encode at quality 100, so the result is still lossy.
        return BitmapUtils.decodeBitmap(toJpeg(yuvImageData, yuvImgSize, format))
    }

    /**
     * Convert image data to JPEG byte array
     *
     * @param yuvImageData yuv data
     * @param yuvImgSize yuv size
     * @param format yuv format
     * @param quality image quality
     * @return image byte[]
     */
    fun toJpeg(yuvImageData: ByteArray, yuvImgSize: Size, format: Int = ImageFormat.NV21, quality: Int = 100): ByteArray {
        // Null strides mean each row is packed at exactly the image width.
        val image = YuvImage(yuvImageData, format, yuvImgSize.width, yuvImgSize.height, null)
        val bos = ByteArrayOutputStream()
        // If compression fails, the result holds whatever bytes were written, possibly none.
        if (image.compressToJpeg(Rect(0, 0, yuvImgSize.width, yuvImgSize.height), quality, bos)) {
            try {
                bos.flush()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        val jpegData = bos.toByteArray()
        return jpegData
    }

    /**
     * Convert NV21 data to an ARGB_8888 bitmap using RenderScript
     *
     * @param context Context
     * @param nv21Data byte[] NV21 data
     * @param yuvImgSize NV21 size
     * @return Bitmap convert result
     */
    fun nv21ToBitmap(context: Context, nv21Data: ByteArray, yuvImgSize: Size): Bitmap {
        // Created on the first call and reused after that, so the context passed to later calls is
        // ignored.
        if (renderScript == null) {
            renderScript = RenderScript.create(context)
        }
        if (yuvToRgbScript == null) {
            yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript))
        }

        // The input is a flat byte buffer sized to the whole array, so NV21 data must hold
        // width*height*3/2 bytes: 640x480 gives 460800.
        val yuvType = Type.Builder(renderScript, Element.U8(renderScript)).setX(nv21Data.size)
        val inAllocation = Allocation.createTyped(renderScript, yuvType.create(), Allocation.USAGE_SCRIPT)

        val rgbType =
            Type.Builder(renderScript, Element.RGBA_8888(renderScript)).setX(yuvImgSize.width).setY(yuvImgSize.height)
        val outAllocation = Allocation.createTyped(renderScript, rgbType.create(), Allocation.USAGE_SCRIPT)

        inAllocation.copyFrom(nv21Data)

        yuvToRgbScript?.setInput(inAllocation)
        yuvToRgbScript?.forEach(outAllocation)

        // The bitmap must match the output allocation's width and height for copyTo to succeed.
        val bitmap = Bitmap.createBitmap(yuvImgSize.width, yuvImgSize.height, Bitmap.Config.ARGB_8888)
        outAllocation.copyTo(bitmap)
        return bitmap
    }
}
