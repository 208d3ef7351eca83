// Stand-in for the MMKV key-value store (com.tencent.mmkv), whose native core the JVM can't load: one JSON file per id under files/mmkv, written on each change.
package com.tencent.mmkv

import android.content.Context
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class MMKV private constructor(private val file: File) {
    /** Each value is kept with its type, as {"t": "int", "v": 3}. */
    private val values: JsonObject = if (file.exists()) JsonParser.parseString(file.readText()).asJsonObject else JsonObject()

    private fun put(key: String, type: String, value: Any?): Boolean = synchronized(this) {
        values.add(key, JsonObject().apply {
            addProperty("t", type)
            when (value) {
                is Boolean -> addProperty("v", value)
                is Number -> addProperty("v", value)
                else -> addProperty("v", value as String?)
            }
        })
        save()
    }

    private fun save(): Boolean {
        file.parentFile?.mkdirs()
        // Rewrites the whole store as JSON on every change, a format that MMKV's own binary files
        // can't share.
        file.writeText(values.toString())
        // A failed write throws here instead of giving false, as MMKV's encode does.
        return true
    }

    private fun entry(key: String): JsonObject? = synchronized(this) { values.getAsJsonObject(key) }

    /** Ints and bools share one encoding, as in MMKV: either type reads back as the other. */
    private fun number(key: String): Number? = entry(key)?.let { e ->
        when (e.get("t").asString) {
            "bool" -> if (e.get("v").asBoolean) 1 else 0
            "string" -> null
            else -> e.get("v").asNumber
        }
    }

    fun encode(key: String, value: Boolean) = put(key, "bool", value)

    fun encode(key: String, value: Int) = put(key, "int", value)

    fun encode(key: String, value: Long) = put(key, "long", value)

    fun encode(key: String, value: Float) = put(key, "float", value)

    fun encode(key: String, value: Double) = put(key, "double", value)

    fun encode(key: String, value: String?) = put(key, "string", value)

    @JvmOverloads
    fun decodeBool(key: String, defaultValue: Boolean = false): Boolean = number(key)?.let { it.toLong() != 0L } ?: defaultValue

    @JvmOverloads
    fun decodeInt(key: String, defaultValue: Int = 0): Int = number(key)?.toInt() ?: defaultValue

    @JvmOverloads
    fun decodeLong(key: String, defaultValue: Long = 0L): Long = number(key)?.toLong() ?: defaultValue

    @JvmOverloads
    fun decodeFloat(key: String, defaultValue: Float = 0f): Float = number(key)?.toFloat() ?: defaultValue

    @JvmOverloads
    fun decodeDouble(key: String, defaultValue: Double = 0.0): Double = number(key)?.toDouble() ?: defaultValue

    @JvmOverloads
    fun decodeString(key: String, defaultValue: String? = null): String? = entry(key)
            ?.takeIf { it.get("t").asString == "string" }?.get("v")?.takeUnless { it.isJsonNull }?.asString ?: defaultValue

    fun containsKey(key: String): Boolean = entry(key) != null

    fun allKeys(): Array<String>? = synchronized(this) { values.keySet().toTypedArray() }.takeIf { it.isNotEmpty() }

    fun remove(key: String) {
        synchronized(this) {
            values.remove(key)
            save()
        }
    }

    companion object {
        @Volatile
        private var rootDir: File? = null
        private val instances = ConcurrentHashMap<String, MMKV>()

        /** Returns the folder the files live in: files/mmkv of [context]. */
        @JvmStatic
        fun initialize(context: Context): String {
            val dir = File(context.applicationContext.filesDir, "mmkv")
            rootDir = dir
            return dir.absolutePath
        }

        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV {
            val dir = checkNotNull(rootDir) { "You should Call MMKV.initialize() first." }
            val file = File(dir, mmapID)
            return instances.computeIfAbsent(file.absolutePath) { MMKV(file) }
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID("mmkv.default")
    }
}
