/*
 * Reorders raw YUV frames with index arithmetic over byte arrays and keeps no state between calls.
 * Thermal YUYV goes through alignFrame into portrait NV12, which alignDual rescales and toBitmap
 * can render. Camera NV21 goes through alignVisFrame, and align widens I420 into NV16. Every
 * result is a new array.
 */
package com.dalsabex.viewer.fusion

import android.graphics.Bitmap
import android.util.Size

/**
 * Brings thermal and visible frames to the layouts and sizes the player and the fusion expect.
 * Semi-planar frames (NV12/NV21) keep their chroma order; only NV12 is turned into a bitmap.
 */
object FrameAligner {

    /**
     * The module's YUYV picture is landscape (firSize turned on its side); it is turned 90° clockwise
     * into a portrait NV12 frame of firSize. A short buffer gives an empty frame.
     */
    fun alignFrame(yuyv: ByteArray, firSize: Size): ByteArray {
        val w = firSize.width
        val h = firSize.height
        // YUYV holds two bytes per pixel, so w * h * 2 is the least input this accepts.
        if (w <= 0 || h <= 0 || yuyv.size < w * h * 2) return ByteArray(0)
        // Example: a firSize of 4x6 reads a source 6 wide and 4 rows tall, 48 bytes in all, into
        // 36 output bytes.
        val srcW = h
        val out = ByteArray(w * h * 3 / 2)
        for (y in 0 until h) for (x in 0 until w) {
            // Destination (x, y) comes from source column y, row (w - 1 - x).
            val sx = y
            val sy = w - 1 - x
            // Luma is the even byte of each pair; for 4x6, destination (0, 0) reads byte (3 * 6 +
            // 0) * 2 = 36.
            out[y * w + x] = yuyv[(sy * srcW + sx) * 2]
        }
        for (y in 0 until h / 2) for (x in 0 until w / 2) {
            // Bit 0 is cleared so base starts a YUYV macropixel, whose U is at base + 1 and V at
            // base + 3.
            val sx = (y * 2) and 1.inv()
            val sy = w - 1 - x * 2
            val base = (sy * srcW + sx) * 2
            out[w * h + y * w + x * 2] = yuyv[base + 1]
            out[w * h + y * w + x * 2 + 1] = yuyv[base + 3]
        }
        return out
    }

    /** The thermal NV12 frame scaled from firSize to dualSize. */
    fun alignDual(nv12: ByteArray, firSize: Size, dualSize: Size): ByteArray =
        rescaleFrame(nv12, firSize, dualSize)

    /**
     * A camera NV21 frame of size turned by orientation degrees (90, 180, 270; anything else keeps
     * it), giving a frame of rotatedSize.
     */
    fun alignVisFrame(nv21: ByteArray, size: Size, rotatedSize: Size, orientation: Int): ByteArray {
        val w = size.width
        val h = size.height
        val deg = orientation % 360
        // Zero degrees or a short buffer returns a copy of the input, not an empty frame.
        if (deg == 0 || nv21.size < w * h * 3 / 2) return nv21.copyOf()
        val rw = rotatedSize.width
        val rh = rotatedSize.height
        val out = ByteArray(rw * rh * 3 / 2)
        // rotatedSize must be size with its sides swapped for 90 and 270, or source coordinates
        // leave the frame; every deg other than 0, 90 and 180 takes the else mapping.
        fun source(x: Int, y: Int, width: Int, height: Int): Pair<Int, Int> = when (deg) {
            90 -> Pair(y, height - 1 - x)
            180 -> Pair(width - 1 - x, height - 1 - y)
            else -> Pair(width - 1 - y, x)
        }
        for (y in 0 until rh) for (x in 0 until rw) {
            val (sx, sy) = source(x, y, w, h)
            out[y * rw + x] = nv21[sy * w + sx]
        }
        for (y in 0 until rh / 2) for (x in 0 until rw / 2) {
            // Chroma is rotated as a half-size grid, and each V,U pair moves together, which keeps
            // the NV21 order.
            val (sx, sy) = source(x, y, w / 2, h / 2)
            val s = w * h + sy * w + sx * 2
            val d = rw * rh + y * rw + x * 2
            out[d] = nv21[s]
            out[d + 1] = nv21[s + 1]
        }
        return out
    }

    /** Nearest-neighbour scale of a semi-planar 4:2:0 frame; a short buffer gives an empty frame. */
    fun rescaleFrame(frame: ByteArray, from: Size, to: Size): ByteArray {
        val sw = from.width
        val sh = from.height
        val dw = to.width
        val dh = to.height
        if (sw <= 0 || sh <= 0 || frame.size < sw * sh * 3 / 2) return ByteArray(0)
        if (sw == dw && sh == dh) return frame.copyOf(sw * sh * 3 / 2)
        val out = ByteArray(dw * dh * 3 / 2)
        for (y in 0 until dh) {
            // Integer division picks the nearest lower source sample; scaling 4 wide to 2 maps x =
            // 1 to source column 1 * 4 / 2 = 2.
            val sy = y * sh / dh
            for (x in 0 until dw) out[y * dw + x] = frame[sy * sw + x * sw / dw]
        }
        // With dh or dw below 2 the chroma loops run zero times, so no division by zero is
        // reached.
        for (y in 0 until dh / 2) {
            val sy = y * (sh / 2) / (dh / 2)
            for (x in 0 until dw / 2) {
                val s = sw * sh + sy * sw + (x * (sw / 2) / (dw / 2)) * 2
                val d = dw * dh + y * dw + x * 2
                out[d] = frame[s]
                out[d + 1] = frame[s + 1]
            }
        }
        return out
    }

    /** I420 to NV16: each chroma row serves two picture rows. */
    fun align(i420: ByteArray, size: Size): ByteArray {
        val w = size.width
        val h = size.height
        val out = ByteArray(w * h * 2)
        // i420 must hold at least w * h + 2 * (w / 2) * (h / 2) bytes.
        System.arraycopy(i420, 0, out, 0, w * h)
        val uStart = w * h
        val vStart = uStart + (w / 2) * (h / 2)
        for (y in 0 until h) for (x in 0 until w / 2) {
            val c = (y / 2) * (w / 2) + x
            out[w * h + y * w + x * 2] = i420[uStart + c]
            out[w * h + y * w + x * 2 + 1] = i420[vStart + c]
        }
        return out
    }

    /** An NV12 frame as an ARGB bitmap. */
    fun toBitmap(nv12: ByteArray, size: Size): Bitmap {
        val w = size.width
        val h = size.height
        val pixels = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            val luma = nv12[y * w + x].toInt() and 0xFF
            val uv = w * h + (y / 2) * w + (x / 2) * 2
            val u = (nv12[uv].toInt() and 0xFF) - 128
            val v = (nv12[uv + 1].toInt() and 0xFF) - 128
            // Luma is used without removing 16, which is the full-range form; luma 128 with U and
            // V bytes of 128 gives grey 128, and every channel is clamped to 0..255.
            val r = (luma + 1.402f * v).toInt().coerceIn(0, 255)
            val g = (luma - 0.344f * u - 0.714f * v).toInt().coerceIn(0, 255)
            val b = (luma + 1.772f * u).toInt().coerceIn(0, 255)
            pixels[y * w + x] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }
}
