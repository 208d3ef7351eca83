/*
 * Stores and reads booleans, floats, ints and strings in the private preferences file named by
 * UPDATE_SP, fetched through the application context from AppContextHolder on every call. Reading
 * a key with a type other than the one it was written with throws a ClassCastException. Writes and
 * reads of the same key must therefore agree on its type.
 */
package com.dalsabex.library.image

import android.content.Context
import com.dalsabex.library.AppContextHolder

object SpUtils {

    private const val UPDATE_SP: String = "app_update"

    @JvmStatic
    fun getBoolean2(key: String, default: Boolean = false): Boolean {
        return AppContextHolder.getAppContext().getSharedPreferences(UPDATE_SP, Context.MODE_PRIVATE)
            .getBoolean(key, default)
    }


    @JvmStatic
    fun getFloat2(key: String, default: Float): Float {
        return AppContextHolder.getAppContext().getSharedPreferences(UPDATE_SP, Context.MODE_PRIVATE)
            .getFloat(key, default)
    }

    @JvmStatic
    fun getInt2(key: String, default: Int): Int {
        return AppContextHolder.getAppContext().getSharedPreferences(UPDATE_SP, Context.MODE_PRIVATE)
            .getInt(key, default)
    }

    @JvmStatic
    fun getString2(key: String, default: String = ""): String {
        // The assertion rests on the non-null default, which is returned for a missing key.
        return AppContextHolder.getAppContext().getSharedPreferences(UPDATE_SP, Context.MODE_PRIVATE)
            .getString(key, default)!!
    }

    @JvmStatic
    fun putBoolean2(key: String, value: Boolean) {
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // caller does not block and a later read already sees the new value.
        AppContextHolder.getAppContext().getSharedPreferences(UPDATE_SP, Context.MODE_PRIVATE)
            .edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun putFloat2(key: String, value: Float) {
        AppContextHolder.getAppContext().getSharedPreferences(UPDATE_SP, Context.MODE_PRIVATE)
            .edit().putFloat(key, value).apply()
    }

    @JvmStatic
    fun putInt2(key: String, value: Int) {
        AppContextHolder.getAppContext().getSharedPreferences(UPDATE_SP, Context.MODE_PRIVATE)
            .edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun putString2(key: String, value: String) {
        AppContextHolder.getAppContext().getSharedPreferences(UPDATE_SP, Context.MODE_PRIVATE)
            .edit().putString(key, value).apply()
    }

    // The names other parts call, each the *2 accessor with its default.
    @JvmStatic
    fun getBoolean(key: String): Boolean = getBoolean2(key)

    @JvmStatic
    fun getInt(key: String, default: Int): Int = getInt2(key, default)

    @JvmStatic
    fun getString(key: String): String = getString2(key)

    @JvmStatic
    fun putInt(key: String, value: Int) = putInt2(key, value)

    @JvmStatic
    fun putString(key: String, value: String) = putString2(key, value)
}
