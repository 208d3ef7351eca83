/*
 * Both directions look the charset up by name on every call, so an unknown name throws from
 * Charset.forName.
 */
package common.base.netsdk.util

import java.nio.charset.Charset

/** Text to and from the device SDK's zero-terminated byte buffers, in the charset the device uses. */
object NetSDKStringUtil {
    fun netSDKStringToByte(text: String, charsetName: String): ByteArray = text.toByteArray(Charset.forName(charsetName))

    /** The text before the first zero byte. */
    fun netSDKByteToString(buffer: ByteArray, charsetName: String): String {
        // indexOf gives -1 when no zero byte exists, so the whole buffer is decoded; with a zero
        // at index 2, only bytes 0 and 1 are decoded.
        val end = buffer.indexOf(0.toByte()).let { if (it < 0) buffer.size else it }
        return String(buffer, 0, end, Charset.forName(charsetName))
    }
}
