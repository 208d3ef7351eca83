package com.dalsabex.viewer.imageutil

import android.util.Log
import io.binary.BinarySerializer
import io.binary.SerializationException
import java.nio.ByteOrder

object BeanSerializer {

    /**
     * Serialises little-endian. Returns null after logging if SerializationException is thrown; other exceptions
     * propagate.
     */
    fun beanToBytes(beanObject: Any) : ByteArray? {
        var bytes: ByteArray?= null
        try {
            bytes = BinarySerializer.serialize(beanObject, ByteOrder.LITTLE_ENDIAN)
        } catch (e: SerializationException) {
            Log.e("BeanSerializer", "beanToBuffer: ${e.message}")
        }
        return bytes
    }
}
