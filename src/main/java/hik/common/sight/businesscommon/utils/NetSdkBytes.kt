package hik.common.sight.businesscommon.utils

/**
 * The device SDKs hand text back in fixed, zero-padded byte buffers and take it the same way.
 * The valid part of a buffer is everything before its first zero byte.
 */
object NetSdkBytes {

    /** Copies the UTF-8 bytes of [source] into [dest], truncated so one zero byte stays at the end. */
    @JvmStatic
    fun stringToBytes(source: String, dest: ByteArray) {
        val bytes = source.toByteArray(Charsets.UTF_8)
        dest.fill(0)
        System.arraycopy(bytes, 0, dest, 0, minOf(bytes.size, dest.size - 1))
    }

    /** The bytes before the first zero byte (the whole array when it has none). */
    @JvmStatic
    fun getValidByte(bytes: ByteArray): ByteArray {
        val end = bytes.indexOf(0.toByte()).let { if (it < 0) bytes.size else it }
        return bytes.copyOf(end)
    }

    /** Like [getValidByte], but null for a null or empty result. */
    @JvmStatic
    fun validBytes(bytes: ByteArray?): ByteArray? = bytes?.let { getValidByte(it) }?.takeIf { it.isNotEmpty() }

    @JvmStatic
    fun convertBytes(bytes: ByteArray): ByteArray = getValidByte(bytes)

    @JvmStatic
    fun toNetSDKBytes(bytes: ByteArray): ByteArray = getValidByte(bytes)

    /** The valid part of [bytes] as UTF-8 text, e.g. "DS-2\u0000\u0000" gives "DS-2". */
    @JvmStatic
    fun netSDKByteToString(bytes: ByteArray): String = String(getValidByte(bytes), Charsets.UTF_8)
}
