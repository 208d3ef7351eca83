/*
 * Writes and reads login values in one private SharedPreferences file, and encrypts each value
 * with a KeyStoreManager built on first use. Every setter puts its values in a key-to-value map
 * and sends it to put. put encrypts the non-empty values, removes the keys of the rest, and saves
 * them all in one apply. The getter decrypts on read.
 */
package hik.common.sight.businesscommon.utils

import android.content.Context

/**
 * Login data (tokens, account, the account H5 page addresses) kept in a private preferences file,
 * each value encrypted with the app's keystore key (KeyStoreManager). A missing key reads as "".
 */
class SafeStorageUtil private constructor() {

    companion object {
        @JvmField
        val INSTANCE = SafeStorageUtil()
        private const val FILE_NAME = "safe_storage"
    }

    /**
     * Built lazily from the application context and kept for the object's whole life.
     */
    private var keyStoreManager: KeyStoreManager? = null

    /**
     * Synchronized so that two threads reaching first use together do not each build a
     * KeyStoreManager.
     */
    @Synchronized
    private fun keyStore(context: Context): KeyStoreManager =
        keyStoreManager ?: KeyStoreManager(context.applicationContext).also { keyStoreManager = it }

    private fun put(context: Context, values: Map<String, String?>) {
        val editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
        // A null or empty value removes its key instead of storing anything, so a later read of
        // that key returns "".
        values.forEach { (key, value) ->
            if (value.isNullOrEmpty()) editor.remove(key) else editor.putString(key, keyStore(context).doEncrypt(value))
        }
        // apply saves all of the map's changes together and returns before they reach disk.
        editor.apply()
    }

    fun getLoginDataEncrypted(context: Context, key: String): String {
        val stored = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null)
        // An absent or empty stored value returns "" without using the keystore.
        return if (stored.isNullOrEmpty()) "" else keyStore(context).doDecrypt(stored)
    }

    /** A null ssoUserId keeps the stored one (a token refresh returns only the two tokens). */
    fun setTokenEncrypted(context: Context, accessToken: String?, refreshToken: String?, ssoUserId: String? = null) {
        // Example: a refresh that passes only the two tokens leaves ssoUserId as stored. Passing
        // "" as ssoUserId removes it, because put treats an empty value like null.
        val values = mutableMapOf("accessToken" to accessToken, "refreshToken" to refreshToken)
        if (ssoUserId != null) values["ssoUserId"] = ssoUserId
        put(context, values)
    }

    fun clearTokenEncrypted(context: Context) {
        // All three are null, so put removes each key.
        put(context, mapOf("accessToken" to null, "refreshToken" to null, "ssoUserId" to null))
    }

    fun setAccountEncrypted(context: Context, account: String?, password: String?) {
        // A null or empty password removes the stored one instead of keeping the old value.
        put(context, mapOf("account" to account, "password" to password))
    }

    fun setPageEncrypted(context: Context, signUpUrl: String?, resetPasswordUrl: String?, userHomeUrl: String?, jwtLoginUrl: String?) {
        put(context, mapOf("signUpUrl" to signUpUrl, "resetPasswordUrl" to resetPasswordUrl,
            "userHomeUrl" to userHomeUrl, "jwtLoginUrl" to jwtLoginUrl))
    }
}
