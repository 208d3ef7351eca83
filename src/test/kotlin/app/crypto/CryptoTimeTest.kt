/*
 * Pins RsaCipher's output format and the sign of TimeUtils' zone offsets; blocks are decrypted
 * with the JDK's RSA/ECB/PKCS1Padding cipher, not with RsaCipher.
 */
package app.crypto

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import java.util.TimeZone
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
class CryptoTimeTest {
    @Test fun passwordCiphertextIsOneBlockOfTheDefaultKey() {
        val bytes = Base64.decode(RsaCipher.encryptWithDefaultKey("secret"), 0)
        assertEquals(64, bytes.size) // one 512-bit block
    }

    @Test fun longTextIsSplitIntoBlocksThatDecryptBack() {
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
        val text = "x".repeat(250) // 117 bytes per block: 3 blocks
        val out = Base64.decode(RsaCipher.encrypt(text, pair.public as RSAPublicKey), 0)
        // Each block under a 1024-bit key encrypts to 128 bytes, so three blocks give 384.
        assertEquals(3 * 128, out.size)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, pair.private) }
        // Decrypting slices at it * 128 on their own works only if the blocks are concatenated in
        // order with nothing between them.
        val plain = (0 until 3).joinToString("") { String(cipher.doFinal(out, it * 128, 128)) }
        assertEquals(text, plain)
    }

    @Test fun offsetsArePositiveEastOfUtc() {
        val saved = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"))
            // GMT+08:00 is 8 * 60 = 480 minutes and 480 * 60 = 28800 s; GMT-05:30 is -(5 * 60 +
            // 30) = -330.
            assertEquals(480, TimeUtils.getTimezoneOffsetMinutes())
            assertEquals(28800, TimeUtils.getTimezoneOffsetSeconds())
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:30"))
            assertEquals(-330, TimeUtils.getTimezoneOffsetMinutes())
        } finally {
            // The default zone is process-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(saved)
        }
    }
}
