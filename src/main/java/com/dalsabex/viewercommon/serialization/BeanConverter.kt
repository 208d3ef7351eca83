package com.dalsabex.viewercommon.serialization

import io.binary.c_2
import io.binary.h_2
import java.nio.ByteOrder

object BeanConverter {
    fun bufferToBean(beanObject:Any, buffer:ByteArray) {
        try {
            // Passes little-endian byte order; h_2 is caught here and never reaches callers.
            c_2.b(beanObject, buffer, ByteOrder.LITTLE_ENDIAN)
        } catch (e: h_2) {
            // The failure is not reported further.
            val message = "bufferToBean: " + e.message
        }
    }
}
