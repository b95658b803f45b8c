/*
 * A typed key-value store in which every getter returns the caller's default for an absent key.
 * MMKVCache maps each call to the MMKV decode or encode method for that type, so values persist
 * across processes without an explicit save step.
 */
package com.evdatia.tools.utils.cache

import com.tencent.mmkv.MMKV

/**
 * 键值缓存。
 */
interface Cache<K> {
    /**
     * Lets callers tell a stored value from a default, which arrayStrCacheWithDefault relies on.
     */
    fun contains(key: K): Boolean
    fun getString(key: K, default: String): String
    fun putString(key: K, value: String)
    fun getBoolean(key: K, default: Boolean): Boolean
    fun putBoolean(key: K, value: Boolean)
    fun getInt(key: K, default: Int): Int
    fun putInt(key: K, value: Int)
    fun getLong(key: K, default: Long): Long
    fun putLong(key: K, value: Long)
    fun getFloat(key: K, default: Float): Float
    fun putFloat(key: K, value: Float)
}

/**
 * 基于 MMKV 的缓存，须在 MMKV.initialize 之后创建。
 */
class MMKVCache(private val mmkv: MMKV) : Cache<String> {
    override fun contains(key: String) = mmkv.containsKey(key)
    /**
     * decodeString returns a nullable String, so the default is applied again if it comes back
     * null.
     */
    override fun getString(key: String, default: String) = mmkv.decodeString(key, default) ?: default
    override fun putString(key: String, value: String) { mmkv.encode(key, value) }
    /**
     * The primitive decoders take the default directly and return it when the key is missing.
     */
    override fun getBoolean(key: String, default: Boolean) = mmkv.decodeBool(key, default)
    override fun putBoolean(key: String, value: Boolean) { mmkv.encode(key, value) }
    override fun getInt(key: String, default: Int) = mmkv.decodeInt(key, default)
    override fun putInt(key: String, value: Int) { mmkv.encode(key, value) }
    override fun getLong(key: String, default: Long) = mmkv.decodeLong(key, default)
    override fun putLong(key: String, value: Long) { mmkv.encode(key, value) }
    override fun getFloat(key: String, default: Float) = mmkv.decodeFloat(key, default)
    override fun putFloat(key: String, value: Float) { mmkv.encode(key, value) }
}
