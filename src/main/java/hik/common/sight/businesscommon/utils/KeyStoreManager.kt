/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding. On Android 6.0 and later
 * the key lives in the platform AndroidKeyStore; on older versions it is kept in a keystore file
 * in the app's files directory. Construction loads both stores, creates the single shared Cipher
 * and makes sure a key exists for the default alias. doEncrypt and doDecrypt choose the store by
 * API level, look up the key by alias and pass it to the private encrypt and decrypt. Ciphertext
 * is the Base64 IV, the separator, then the Base64 ciphertext.
 */
package hik.common.sight.businesscommon.utils

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 *    keyStore管理类
 */
class KeyStoreManager(context: Context, storeName: String = LOW_VERSION_KEY_STORE_NAME) {

    companion object {
        const val HIGH_VERSION_KEY_STORE = "AndroidKeyStore"
        const val LOW_VERSION_KEY_STORE_NAME = "DefaultKeyStore"
        const val DEFAULT_LOW_MODE = "AES"
        const val ALIAS = "DEFAULT_ALIAS"
        const val MODE = "AES/CBC/PKCS7Padding"

        /**
         * The Base64 alphabet has no "]", so splitting on it cannot cut into the IV or the
         * ciphertext.
         */
        const val IV_SEPARATOR = "]"

        /**
         * Marshmallow is API 23; every branch between the platform store and the file store is
         * decided here.
         */
        fun hasMarshmallow(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        }
    }

    private val keyValues: Set<String> = emptySet()
    /**
     * This property initializer runs before the init block, so the platform store is already
     * loaded when initCipher looks up keys in it.
     */
    private val keyStore: KeyStore = getHighVersionKeyStore()
    private var lowVersionKeyStore: KeyStore? = null
    private val cipher: Cipher

    private var keyAlias: String = ALIAS
    private var lowVersionKeyStoreFile: File

    init {
        cipher = Cipher.getInstance(MODE)
        lowVersionKeyStoreFile = File(context.filesDir, storeName)
        lowVersionKeyStore = createLowVersionKeyStore(lowVersionKeyStoreFile)
        // This must come after lowVersionKeyStore is assigned, because on older versions the key
        // lookup reads that store.
        initCipher(ALIAS)
    }

    /**
     * keyAlias：秘钥别名
     */
    private fun createHighVersionKey(keyAlias: String) {
        val keyGenerator =
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, HIGH_VERSION_KEY_STORE)
        val builder = KeyGenParameterSpec.Builder(
            keyAlias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC) // CBC分组模式
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7) // 填充模式
        keyGenerator.init(builder.build())
        // The key is kept in AndroidKeyStore under the alias, so the returned key is not needed;
        // getHighVersionKey fetches it later.
        keyGenerator.generateKey()
    }

    /**
     * keyAlias：秘钥别名
     * password:keyStore的密码
     */
    private fun createLowVersionKey(keyAlias: String, password: String?) {
        val secretKey = generateLowVersionSymmetricKey()
        val secret = KeyStore.SecretKeyEntry(secretKey)
        lowVersionKeyStore?.setEntry(keyAlias, secret, KeyStore.PasswordProtection(password?.toCharArray()))
        // The whole store is rewritten to the file so the key survives restarts;
        // createLowVersionKeyStore reads it back.
        lowVersionKeyStore?.store(FileOutputStream(lowVersionKeyStoreFile), password?.toCharArray())
    }

    private fun createLowVersionKeyStore(keyStoreFile: File): KeyStore {
        var keyStore: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        if (!keyStoreFile.exists()) {
            // Loading with a null stream gives an empty store, so the first run starts with no
            // entries.
            keyStore.load(null)
        } else {
            // With a null password KeyStore.load skips the integrity check.
            keyStore.load(FileInputStream(lowVersionKeyStoreFile), null)
        }
        return keyStore
    }

    @Synchronized
    private fun decrypt(encString: String, secretKey: SecretKey?): String {
        var retString = encString
        try {
            // Limit 0 drops trailing empty parts. For example, "abc]def" gives two parts, but
            // "abc]" gives one, which throws below.
            val strings = IV_SEPARATOR.toRegex().split(encString, 0)

            if (strings.size != 2) {
                throw IllegalArgumentException("Passed data is incorrect. There was no IV specified with it.")
            }

            val ivString = strings[0]
            val encryptedString = strings[1]

            // Flag 0 is Base64.DEFAULT, the same flag encrypt uses.
            val iv = Base64.decode(ivString, 0)
            val spec = IvParameterSpec(iv)

            cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
            val cipherData = Base64.decode(encryptedString, 0)
            val decryptedData = cipher.doFinal(cipherData)

            retString = String(decryptedData, StandardCharsets.UTF_8)
        } catch (ex: Exception) {
        }
        // If any step throws (no separator, bad Base64, null key, padding error), the input string
        // comes back unchanged rather than an error.
        return retString
    }

    @Synchronized
    private fun encrypt(sourceString: String, password: String?, secretKey: SecretKey?): String {
        // Initialising without an IV spec makes the cipher pick a random IV, which is read back
        // here so decrypt can restore it. The single shared cipher is re-initialised on every
        // call, so encrypt and decrypt are synchronized: the request threads read the token at once.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val ivString = Base64.encodeToString(cipher.iv, 0) + IV_SEPARATOR
        val data = sourceString.toByteArray(StandardCharsets.UTF_8)
        return ivString + Base64.encodeToString(cipher.doFinal(data), 0)
    }

    private fun generateLowVersionSymmetricKey(): SecretKey {
        val keyGen: KeyGenerator = KeyGenerator.getInstance(DEFAULT_LOW_MODE)
        return keyGen.generateKey()
    }

    private fun getHighVersionKey(keyAlias: String): SecretKey? {
        // The cast yields null when the alias is absent, and that null makes initCipher create the
        // key.
        return keyStore.getKey(keyAlias, null) as SecretKey?
    }

    private fun getHighVersionKeyStore(): KeyStore {
        val keyStore: KeyStore = KeyStore.getInstance(HIGH_VERSION_KEY_STORE)
        keyStore.load(null)
        return keyStore
    }

    /**
     * Returns null when the alias is missing, when the entry is not a secret key, or when getKey
     * throws, for example on a wrong password.
     */
    private fun getLowVersionKey(keyAlias: String, password: String? = null): SecretKey? {
        try {
            val key = lowVersionKeyStore?.getKey(keyAlias, password?.toCharArray())
            return if (key is SecretKey) {
                key
            } else {
                null
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Despite its name, this only ensures a key exists for the alias; the cipher itself is
     * initialised per call in encrypt and decrypt.
     */
    private fun initCipher(keyAlias: String) {
        if (hasMarshmallow()) {
            if (getHighVersionKey(keyAlias) == null) {
                createKey(keyAlias)
            }
        } else {
            if (getLowVersionKey(keyAlias) == null) {
                createKey(keyAlias)
            }
        }
    }

    /**
     * keyAliasValue：秘钥别名
     */
    fun createKey(keyAliasValue: String = ALIAS, password: String? = null) {
        // The alias is stored first, so later doEncrypt, doDecrypt and removeKey calls default to
        // this alias.
        this.keyAlias = keyAliasValue
        if (hasMarshmallow()) {
            createHighVersionKey(keyAliasValue)
        } else {
            createLowVersionKey(keyAliasValue, password)
        }
    }

    /**
     * password:只在android6.0以下才有效
     */
    fun doDecrypt(encryptedSource: String, password: String? = null, keyAliasValue: String = this.keyAlias): String {
        return if (hasMarshmallow()) {
            // The password is ignored on this branch because platform keys are fetched without
            // one.
            decrypt(encryptedSource, getHighVersionKey(keyAliasValue))
        } else {
            decrypt(encryptedSource, getLowVersionKey(keyAliasValue, password))
        }
    }

    /**
     * password:只在android6.0以下才有效
     */
    fun doEncrypt(sourceString: String, password: String? = null, keyAliasValue: String = this.keyAlias): String {
        return if (hasMarshmallow()) {
            encrypt(sourceString, password, getHighVersionKey(keyAliasValue))
        } else {
            encrypt(sourceString, password, getLowVersionKey(keyAliasValue, password))
        }
    }

    fun removeKey(keyAliasValue: String = this.keyAlias) {
        // Deletion goes to the AndroidKeyStore instance opened at construction.
        keyStore.deleteEntry(keyAliasValue)
    }
}
