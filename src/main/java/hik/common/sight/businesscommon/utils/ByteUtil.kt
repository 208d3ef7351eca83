package hik.common.sight.businesscommon.utils

/**
 * Byte helpers for the device SDK's fixed, zero-terminated char buffers (one helper for the
 * request builders, the SADP converter and the login repository).
 */
object ByteUtil {
    /** Copies the text's UTF-8 bytes into the buffer, as many as fit; the rest stays zero. */
    @JvmStatic
    fun stringToBytes(text: String, buffer: ByteArray) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        System.arraycopy(bytes, 0, buffer, 0, minOf(bytes.size, buffer.size))
    }

    /** The bytes before the first zero (all of them when there is none). */
    @JvmStatic
    fun getValidByte(buffer: ByteArray): ByteArray {
        val end = buffer.indexOf(0.toByte()).let { if (it < 0) buffer.size else it }
        return buffer.copyOf(end)
    }

    /** A reply body cut at its first zero byte; null reads as empty. */
    @JvmStatic
    fun validBytes(buffer: ByteArray?): ByteArray = getValidByte(buffer ?: ByteArray(0))

    @JvmStatic
    fun convertBytes(buffer: ByteArray): ByteArray = getValidByte(buffer)

    @JvmStatic
    fun toNetSDKBytes(buffer: ByteArray): ByteArray = getValidByte(buffer)

    /** The text in a zero-terminated buffer. */
    @JvmStatic
    fun netSDKByteToString(buffer: ByteArray): String = String(getValidByte(buffer), Charsets.UTF_8)
}
