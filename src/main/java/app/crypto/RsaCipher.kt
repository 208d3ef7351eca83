/*
 * Encrypts text with an RSA public key and returns the result as Base64. encryptWithDefaultKey
 * takes the key text from ServerSetting.publicKey, or the built-in key when that is null.
 * parsePublicKey turns that Base64 X.509 text into an RSAPublicKey, and encrypt runs PKCS#1 RSA
 * over the UTF-8 bytes in key-sized chunks through cryptBlocks. Key-parsing failures yield an
 * empty string, while cipher failures surface as RuntimeException. decodeBase64Text is independent
 * of the rest: it URL-decodes and then Base64-decodes.
 */
package app.crypto

import android.util.Base64
import app.network.ServerSetting

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.interfaces.RSAPublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

object RsaCipher {
    // With the server setting, passwords go encrypted with the key of the server it names.
    fun encryptWithDefaultKey(data: String): String {
        try {
            return encrypt(
                data,
                parsePublicKey(ServerSetting.publicKey ?: "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBALCF/7UBdGKQkHo8XGtiX9eUJvgxCRiToqqDRfQ4DNLlyMhnEgKEbEQn16jVVGbt0Ub8T5xTkOvV8BKYoUHxycECAwEAAQ==")
            )
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e2: InvalidKeySpecException) {
            e2.printStackTrace()
        }
        // Reached only after a key-parsing exception was printed, so callers get an empty string
        // instead of an exception.
        return ""
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun parsePublicKey(publicKey: String): RSAPublicKey {
        val factory = KeyFactory.getInstance("RSA")
        // Flag 0 is Base64.DEFAULT. The decoded bytes must be a DER X.509 SubjectPublicKeyInfo,
        // otherwise generatePublic throws InvalidKeySpecException.
        val bytes = Base64.decode(publicKey.toByteArray(Charsets.UTF_8), 0)
        return factory.generatePublic(X509EncodedKeySpec(bytes)) as RSAPublicKey
    }

    fun encrypt(data: String, publicKey: RSAPublicKey): String {
        try {
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            // Mode 1 is Cipher.ENCRYPT_MODE. The same 1 is passed to cryptBlocks, so it reserves
            // 11 padding bytes per block.
            cipher.init(1, publicKey)
            return Base64.encodeToString(
                cryptBlocks(
                    cipher,
                    1,
                    data.toByteArray(Charset.forName("UTF-8")),
                    publicKey.modulus.bitLength()
                ), 0
            )
        } catch (e: Exception) {
            // Any failure, including the RuntimeException rethrown from cryptBlocks, is wrapped
            // again with the input text in the message.
            throw RuntimeException("加密字符串[$data]时遇到异常", e)
        }
    }

    // RSA can only process one key-sized block at a time; mode 2 decrypts, otherwise PKCS#1 padding takes 11 bytes
    private fun cryptBlocks(cipher: Cipher, mode: Int, data: ByteArray, keyBits: Int): ByteArray {
        var length = data.size
        // For a 1024-bit key, encryption takes 128 - 11 = 117 input bytes per block. A 300-byte
        // input becomes blocks of 117, 117 and 66 bytes, and each block yields 128 output bytes,
        // so the output is 384 bytes.
        val blockSize = if (mode == 2) keyBits / 8 else (keyBits / 8) - 11
        val out = ByteArrayOutputStream()
        var offset = 0
        var count = 0
        while (length > offset) {
            try {
                val temp = if (length - offset > blockSize) {
                    cipher.doFinal(data, offset, blockSize)
                } else {
                    cipher.doFinal(data, offset, length - offset)
                }
                out.write(temp, 0, temp.size)
            } catch (e2: Exception) {
                throw RuntimeException("加解密阀值为[$blockSize]的数据时发生异常", e2)
            }
            // The offset is recomputed from the block count rather than added to, so it always
            // equals count times blockSize.
            count++
            offset = count * blockSize
        }
        val output = out.toByteArray()
        try {
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return output
    }

    fun decodeBase64Text(data: String): String {
        // Undoes URL encoding first, then Base64 with the default flag. The bytes are read as a
        // String in the platform default charset.
        return String(Base64.decode(URLDecoder.decode(data), 0))
    }
}
