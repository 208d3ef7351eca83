// Stand-in for the device's Android keystore (JCA provider "AndroidKeyStore"): AES keys made by KeyGenerator with a KeyGenParameterSpec, kept in memory by alias.
package app.security

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * KeyStore.getInstance("AndroidKeyStore") (load(null), getKey, containsAlias, deleteEntry, aliases)
 * and KeyGenerator.getInstance("AES", "AndroidKeyStore") initialised with a KeyGenParameterSpec,
 * whose generateKey stores the key under the spec's alias. Keys live as long as the process, as
 * the device keeps them as long as the app is installed. [install] once at start.
 */
class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "in-memory Android keystore") {
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    companion object {
        private val keys = ConcurrentHashMap<String, SecretKey>()

        @JvmStatic
        fun install() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
        }
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        /**
         * With no key size in the spec this stub makes 256-bit keys, while the device keystore
         * defaults AES keys to 128 bits.
         */
        private var size = 256
        private var random = SecureRandom()

        override fun engineInit(random: SecureRandom?) =
            throw UnsupportedOperationException("AndroidKeyStore keys need a KeyGenParameterSpec")

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            val spec = params as? KeyGenParameterSpec ?: throw java.security.InvalidAlgorithmParameterException("KeyGenParameterSpec required")
            alias = spec.keystoreAlias
            if (spec.keySize > 0) size = spec.keySize
            if (random != null) this.random = random
        }

        override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)

        override fun engineGenerateKey(): SecretKey {
            val name = alias ?: throw IllegalStateException("not initialised")
            // This gives a plain software key whose bytes can be read, and the spec's purposes and
            // modes are ignored, while device keystore keys give no encoded bytes and refuse uses
            // the spec did not allow.
            val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(size, random) }.generateKey()
            keys[name] = key
            return key
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * This stub ignores a stream, where the device keystore throws IllegalArgumentException
         * for one.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineStore(stream: OutputStream?, password: CharArray?) =
            throw UnsupportedOperationException("AndroidKeyStore is not written to a stream")
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases() = Collections.enumeration(keys.keys.toList())
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key?, password: CharArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("keys are made by KeyGenerator")
        override fun engineSetKeyEntry(alias: String, key: ByteArray?, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("keys are made by KeyGenerator")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate?) =
            throw UnsupportedOperationException("keys are made by KeyGenerator")
    }
}
