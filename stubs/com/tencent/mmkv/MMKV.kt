// Stand-in for MMKV (its native library is Android-only): named key-value stores, one Properties file per id under filesDir/mmkv.
package com.tencent.mmkv

import android.content.Context
import java.io.File
import java.util.Properties

class MMKV private constructor(private val file: File) {
    private val props = Properties().apply { if (file.exists()) file.inputStream().use { load(it) } }

    /** Every write is persisted at once. */
    @Synchronized private fun put(key: String, value: Any): Boolean {
        // Each value is stored as its toString text and every write rewrites the whole Properties
        // file, unlike MMKV, which keeps typed values in a memory-mapped file.
        props.setProperty(key, value.toString())
        file.outputStream().use { props.store(it, null) }
        return true
    }

    fun encode(key: String, value: String) = put(key, value)
    fun encode(key: String, value: Boolean) = put(key, value)
    fun encode(key: String, value: Int) = put(key, value)
    fun encode(key: String, value: Long) = put(key, value)
    fun encode(key: String, value: Float) = put(key, value)

    fun decodeString(key: String, default: String?): String? = props.getProperty(key) ?: default
    fun decodeBool(key: String, default: Boolean) = props.getProperty(key)?.toBooleanStrictOrNull() ?: default
    fun decodeInt(key: String, default: Int) = props.getProperty(key)?.toIntOrNull() ?: default
    fun decodeLong(key: String, default: Long) = props.getProperty(key)?.toLongOrNull() ?: default
    fun decodeFloat(key: String, default: Float) = props.getProperty(key)?.toFloatOrNull() ?: default
    fun containsKey(key: String) = props.containsKey(key)

    companion object {
        private var root: File? = null
        private val opened = HashMap<String, MMKV>()

        /** Root is filesDir/mmkv; returns its path. */
        @JvmStatic @Synchronized fun initialize(context: Context?, level: MMKVLogLevel): String {
            val dir = File(requireNotNull(context) { "context" }.filesDir, "mmkv").apply { mkdirs() }
            if (dir != root) opened.clear()
            root = dir
            return dir.path
        }

        @JvmStatic @Synchronized fun mmkvWithID(id: String): MMKV = opened.getOrPut(id) {
            MMKV(File(checkNotNull(root) { "call MMKV.initialize() first" }, "$id.properties"))
        }

        @JvmStatic fun defaultMMKV() = mmkvWithID("mmkv.default")
    }
}
