package com.dalsabex.viewercommon.serialization

import io.binary.BinarySerializer
import io.binary.SerializationException
import java.nio.ByteOrder

object BeanConverter {
    fun bufferToBean(beanObject:Any, buffer:ByteArray) {
        try {
            // Passes little-endian byte order; SerializationException is caught here and never reaches callers.
            BinarySerializer.deserialize(beanObject, buffer, ByteOrder.LITTLE_ENDIAN)
        } catch (e: SerializationException) {
            // The failure is not reported further.
            val message = "bufferToBean: " + e.message
        }
    }
}
