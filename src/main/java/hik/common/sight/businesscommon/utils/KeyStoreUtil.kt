/*
 * Wraps the Android keystore as one lazily created shared object that makes RSA key pairs under
 * string aliases and then uses them to encrypt, decrypt, sign and verify byte arrays. The init
 * block opens and loads the keystore and builds the certificate subject once, and every other
 * method reads those two fields. A pair must first be made by one of the three generate methods.
 * Their purposes decide which later calls the keystore allows: encrypt and decrypt need an
 * encryption key, sign and verify need a signing key, and generateKey's pairs allow both. Caught
 * failures are printed and turned into null or false instead of being thrown.
 */
package hik.common.sight.businesscommon.utils

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.Signature
import java.security.SignatureException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import java.security.interfaces.RSAPublicKey
import java.util.Enumeration
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.security.auth.x500.X500Principal

/**
 * The constructor is private, so callers reach the single shared object through INSTANCE.
 */
class KeyStoreUtil private constructor() {
    /**
     * Stays null when the init block fails to get or load the keystore; the null checks in
     * containsAlias, decrypt, encrypt and getAliases rely on this.
     */
    private var keyStore: KeyStore? = null
    /**
     * Subject written into the self-signed certificate of each generated pair; if it is null, the
     * generators hit the NullPointerException they catch and return null.
     */
    private var x500Principal: X500Principal? = null

    /**
     * 判断keystore中是否包含指定的privateKey
     *
     * @param alias privateKey别名
     */
    fun containsAlias(alias: String): Boolean {
        // An empty alias is answered false without touching the keystore.
        if (TextUtils.isEmpty(alias))
            return false
        return try {
            if (keyStore != null) {
                keyStore!!.containsAlias(alias)
            } else {
                false
            }
        } catch (e: Exception) {
            // Any keystore error is reported as "absent", so the generate methods then go on to
            // try creating the key.
            e.printStackTrace()
            false
        }
    }

    /**
     * 对数据进行单向解密
     *
     * @param data  待解密数据
     * @param alias 该数据所绑定的privateKey
     */
    fun decrypt(data: ByteArray, alias: String): ByteArray? {
        if (keyStore == null) {
            return null
        }
        try {
            // Decrypts with the private half of the pair stored under alias, so data must come
            // from encrypt with the same alias.
            val privateKey =
                ((keyStore!!.getEntry(alias, null) as KeyStore.PrivateKeyEntry).privateKey)
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            // Data encrypted under another key fails the padding check, raising
            // BadPaddingException, and null is returned.
            return cipher.doFinal(data)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: UnrecoverableEntryException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        }
        // Reached after any caught failure, so null means a missing keystore, an unusable key or
        // bad input alike.
        return null
    }

    /**
     * 从keyStore中删除该key
     *
     * @param alias key在keyStore中的别名
     */
    fun deleteKey(alias: String) {
        try {
            // Removes the whole entry for the alias; errors, including a null keystore, are
            // printed and ignored.
            keyStore!!.deleteEntry(alias)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 对数据进行单向加密
     *
     * @param data  待加密数据
     * @param alias 该数据所绑定的PrivateKey的alias
     */
    fun encrypt(data: ByteArray, alias: String): ByteArray? {
        if (keyStore == null) {
            return null
        }
        try {
            // Encryption uses the public key taken from the entry's certificate. With PKCS1
            // padding one call takes at most the key size in bytes minus 11: for a 2048-bit key,
            // 256 − 11 = 245 bytes. Longer data raises IllegalBlockSizeException and the method
            // returns null.
            val publicKey: RSAPublicKey = ((keyStore!!.getEntry(alias, null)) as KeyStore.PrivateKeyEntry).certificate.publicKey as RSAPublicKey
            val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            // The output is one RSA block as long as the key in bytes (256 for 2048 bits), and the
            // random PKCS1 padding makes each call's output differ for the same input.
            return cipher.doFinal(data)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: UnrecoverableEntryException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 生成加密密钥对(作用：加密、解密)
     *
     * @param alias 秘钥对在keystore中的别名
     * @return 密钥对
     */
    fun generateEncryptKey(alias: String): KeyPair? {
        // An existing alias is never overwritten, and this null cannot be told apart from a failed
        // generation; a fresh pair under the same alias needs deleteKey first.
        if (containsAlias(alias)) {
            return null
        }
        try {
            // 生成加密秘钥对
            val spec: KeyGenParameterSpec = KeyGenParameterSpec.Builder(
                    alias, KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .setCertificateSubject(x500Principal!!)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .build()
            // With the AndroidKeyStore provider, generateKeyPair both creates the pair and stores
            // it under alias with a self-signed certificate. Later calls look the entry up by
            // alias, so the returned KeyPair does not need to be kept.
            val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA,
                    KEY_INSTANCE)
            generator.initialize(spec)
            return generator.generateKeyPair()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: NoSuchProviderException) {
            e.printStackTrace()
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 生成加密密钥对(作用：加密消息、签名消息)
     * @param alias 秘钥对在keystore中的别名
     * @return 密钥对
     */
    fun generateKey(alias: String): KeyPair? {
        // Follows the same existing-alias rule as generateEncryptKey.
        if (containsAlias(alias)) {
            return null
        }
        try {
            // 生成加密秘钥对
            val spec: KeyGenParameterSpec = KeyGenParameterSpec.Builder(
                    alias, KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
                    or KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                    .setCertificateSubject(x500Principal!!)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .build()
            // This pair is allowed all four purposes, so one alias serves both encrypt/decrypt and
            // sign/verify.
            val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA,
                    KEY_INSTANCE)
            generator.initialize(spec)
            return generator.generateKeyPair()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: NoSuchProviderException) {
            e.printStackTrace()
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 生成签名密钥对(作用：签名)
     *
     * @param alias 秘钥对在keystore中的别名
     * @return 密钥对
     */
    fun generateSignKey(alias: String): KeyPair? {
        if (containsAlias(alias)) {
            return null
        }
        try {
            // 生成签名秘钥对
            val spec: KeyGenParameterSpec = KeyGenParameterSpec.Builder(
                    alias, KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY)
                    .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                    .setCertificateSubject(x500Principal!!)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .build()
            // Only signing and verifying are permitted and no encryption padding is set, so
            // encrypt and decrypt with this alias are refused by the keystore and return null.
            val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA,
                    KEY_INSTANCE)
            generator.initialize(spec)
            return generator.generateKeyPair()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: NoSuchProviderException) {
            e.printStackTrace()
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取keyStore中储存的所有别名
     */
    fun getAliases(): Enumeration<String>? {
        // Returns null when the keystore failed to load.
        return if (keyStore != null) {
            try {
                keyStore!!.aliases()
            } catch (e: KeyStoreException) {
                e.printStackTrace()
                null
            }
        } else null
    }

    /**
     * 使用秘钥在本地对数据进行签名
     *
     * @param data  待签名的数据
     * @param alias 私钥在keyStore中的别名
     * @return 签名
     */
    fun sign(data: ByteArray, alias: String): ByteArray? {
        try {
            //从keystore中获取私钥条目
            val privateKeyEntry = keyStore!!.getEntry(alias, null) as KeyStore.PrivateKeyEntry
            //用私钥构建签名对象signature
            val signature = Signature.getInstance(VERIFY_ALGORITHM)
            // The SHA-256 digest and PKCS1 signature padding named by VERIFY_ALGORITHM must have
            // been allowed at generation. Keys from generateEncryptKey allow no signing, so
            // initSign throws InvalidKeyException and null comes back.
            signature.initSign(privateKeyEntry.privateKey)
            //添加签名原始数据
            signature.update(data)
            // The signature is as long as the key in bytes, for example 256 for a 2048-bit key.
            return signature.sign()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: UnrecoverableEntryException) {
            e.printStackTrace()
        } catch (e: SignatureException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 使用秘钥在本地对数据进行验签
     *
     * @param data          待验签的数据
     * @param signatureData 数据的签名
     * @param alias         公钥在keyStore中的别名
     */
    fun verify(data: ByteArray, signatureData: ByteArray, alias: String): Boolean {
        try {
            //从keystore中获取密钥条目
            val publicKeyEntry = keyStore!!.getEntry(alias, null) as KeyStore.PrivateKeyEntry
            //用公钥构造验签实例
            val signature = Signature.getInstance(VERIFY_ALGORITHM)
            // Verification takes the public key from the stored certificate, so only the public
            // half is used.
            signature.initVerify(publicKeyEntry.certificate)
            signature.update(data)
            // A false result covers both a signature that does not match and any caught error.
            return signature.verify(signatureData)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: SignatureException) {
            e.printStackTrace()
        } catch (e: UnrecoverableEntryException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        }
        return false
    }

    companion object {
        /**
         * This provider name is used both to open the keystore and to generate pairs inside it.
         */
        private const val KEY_INSTANCE = "AndroidKeyStore"
        /**
         * Evaluates to "RSA/ECB/PKCS1Padding"; encrypt and decrypt must share it for round trips
         * to work.
         */
        private const val CIPHER_TRANSFORMATION = KeyProperties.KEY_ALGORITHM_RSA + "/" +
                KeyProperties.BLOCK_MODE_ECB + "/" +
                KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1
        private const val VERIFY_ALGORITHM = "SHA256withRSA"
        /**
         * Created on first access under a lock, so the init block runs once per process.
         */
        val INSTANCE: KeyStoreUtil by  lazy(LazyThreadSafetyMode.SYNCHRONIZED) {KeyStoreUtil()}
    }

    init {
        try {
            keyStore = KeyStore.getInstance(KEY_INSTANCE)
            // The Android keystore takes no stream or password; load(null) simply makes it ready
            // for use.
            keyStore?.load(null)
            x500Principal = X500Principal("CN=Sight, OU=ExampleUnit, O=ExampleOrg, C=CN")
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
