package com.dalsabex.viewer.imageutil

import android.util.Log
import io.binary.c_2
import io.binary.h_2
import java.nio.ByteOrder

object BeanSerializer {

    /**
     * Serialises little-endian. Returns null after logging if h_2 is thrown; other exceptions
     * propagate.
     */
    fun beanToBytes(beanObject: Any) : ByteArray? {
        var bytes: ByteArray?= null
        try {
            bytes = c_2.a(beanObject, ByteOrder.LITTLE_ENDIAN)
        } catch (e: h_2) {
            Log.e("BeanSerializer", "beanToBuffer: ${e.message}")
        }
        return bytes
    }
}
