// Stand-in for the native dual-light fusion library (com.dalsabex.thermallib): blends the two NV16 frames in plain Kotlin.
package com.dalsabex.thermallib

class OlmtLib private constructor() {
    private var width = 0
    private var height = 0

    fun InitProcess(width: Int, height: Int): Int {
        this.width = width
        this.height = height
        return 1
    }

    /**
     * Luma is the mean of both frames, colour is taken from the thermal frame. 1 on success, 0 when
     * the buffers do not hold the size given to InitProcess.
     */
    fun newOlmtProcess2(visNV16: ByteArray, firNV16: ByteArray, out: ByteArray): Int {
        val size = width * height
        if (size == 0 || visNV16.size < size * 2 || firNV16.size < size * 2 || out.size < size * 2) return 0
        for (i in 0 until size) out[i] = (((visNV16[i].toInt() and 0xFF) + (firNV16[i].toInt() and 0xFF)) / 2).toByte()
        System.arraycopy(firNV16, size, out, size, size)
        return 1
    }

    companion object {
        private val instance = OlmtLib()

        @JvmStatic
        fun getInstance(): OlmtLib = instance
    }
}
