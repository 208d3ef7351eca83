// Stand-in for the libyuv JNI wrapper (com.louisgeek.gyuv): the YUV conversions the fusion code calls, in plain Kotlin.
package com.louisgeek.gyuv

object GYUV {
    private fun planes(w: Int, h: Int) = Triple(w * h, (w / 2) * (h / 2), w * h + (w / 2) * (h / 2))

    /** Semi-planar 4:2:0 (uvFirst: NV12, else NV21) to planar I420. */
    private fun semiPlanarToI420(src: ByteArray, w: Int, h: Int, dst: ByteArray, uFirst: Boolean) {
        val (ySize, cSize, vStart) = planes(w, h)
        System.arraycopy(src, 0, dst, 0, ySize)
        for (i in 0 until cSize) {
            val a = src[ySize + 2 * i]
            val b = src[ySize + 2 * i + 1]
            dst[ySize + i] = if (uFirst) a else b
            dst[vStart + i] = if (uFirst) b else a
        }
    }

    @JvmStatic
    fun gyuvNV12ToI420(src: ByteArray, w: Int, h: Int, dst: ByteArray) = semiPlanarToI420(src, w, h, dst, true)

    @JvmStatic
    fun gyuvNV21ToI420(src: ByteArray, w: Int, h: Int, dst: ByteArray) = semiPlanarToI420(src, w, h, dst, false)

    /** Nearest-neighbour scale of each I420 plane; the filter mode is accepted but not used. */
    @JvmStatic
    fun gyuvI420Scale(src: ByteArray, sw: Int, sh: Int, dst: ByteArray, dw: Int, dh: Int, mode: Int) {
        val (sY, sC, sV) = planes(sw, sh)
        val (dY, dC, dV) = planes(dw, dh)
        scalePlane(src, 0, sw, sh, dst, 0, dw, dh)
        scalePlane(src, sY, sw / 2, sh / 2, dst, dY, dw / 2, dh / 2)
        scalePlane(src, sV, sw / 2, sh / 2, dst, dV, dw / 2, dh / 2)
    }

    private fun scalePlane(src: ByteArray, so: Int, sw: Int, sh: Int, dst: ByteArray, dOff: Int, dw: Int, dh: Int) {
        for (y in 0 until dh) {
            val sy = y * sh / dh
            for (x in 0 until dw) dst[dOff + y * dw + x] = src[so + sy * sw + x * sw / dw]
        }
    }

    /** Copies the dw x dh window at (x, y) out of an sw x sh I420 image. */
    @JvmStatic
    fun gyuvI420Crop(src: ByteArray, sw: Int, sh: Int, dst: ByteArray, dw: Int, dh: Int, x: Int, y: Int) {
        val (sY, _, sV) = planes(sw, sh)
        val (dY, _, dV) = planes(dw, dh)
        for (r in 0 until dh) System.arraycopy(src, (y + r) * sw + x, dst, r * dw, dw)
        for (r in 0 until dh / 2) {
            System.arraycopy(src, sY + (y / 2 + r) * (sw / 2) + x / 2, dst, dY + r * (dw / 2), dw / 2)
            System.arraycopy(src, sV + (y / 2 + r) * (sw / 2) + x / 2, dst, dV + r * (dw / 2), dw / 2)
        }
    }

    /** NV16 (4:2:2, interleaved UV per row) to NV12 (UV from every other row). */
    @JvmStatic
    fun gyuvNV16ToNV12(src: ByteArray, w: Int, h: Int, dst: ByteArray) {
        System.arraycopy(src, 0, dst, 0, w * h)
        for (r in 0 until h / 2) System.arraycopy(src, w * h + 2 * r * w, dst, w * h + r * w, w)
    }
}
