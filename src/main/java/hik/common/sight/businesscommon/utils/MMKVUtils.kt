/*
 * A missing key gives null. A stored 42 read as a Long fits Int's range and comes back as Int 42,
 * while 5000000000 stays a Long.
 */
package hik.common.sight.businesscommon.utils

import com.tencent.mmkv.MMKV

/** Reads an MMKV value whose type was not recorded: a string if it is one, else an Int or a Long. */
object MMKVUtils {
    @JvmStatic
    fun getObjectValue(mmkv: MMKV, key: String): Any? {
        if (!mmkv.containsKey(key)) return null
        mmkv.decodeString(key)?.let { return it }
        val value = mmkv.decodeLong(key)
        return if (value in Int.MIN_VALUE..Int.MAX_VALUE) value.toInt() else value
    }
}
