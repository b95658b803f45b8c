/*
 * Builds property delegates keyed by the property's name. A read asks the supplier for a cache and
 * calls the getter, and a write stores through it and then runs onChange. The factories differ
 * only in type and default. Arrays are joined with newlines: ["a","b"] is stored as "a\nb" and
 * reads back as two elements, while an empty array is stored as "" and reads back as one empty
 * string.
 */
package com.evdatia.tools.utils.cache

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 以属性名为键、读写 [cache] 的属性委托。
 */
private class CacheDelegate<T>(
    private val cache: () -> Cache<String>,
    private val get: Cache<String>.(String) -> T,
    private val put: Cache<String>.(String, T) -> Unit,
    private val onChange: (T) -> Unit = {},
) : ReadWriteProperty<Any, T> {
    // The supplier runs on every access, so the delegate never keeps a cache of its own; a
    // property named token reads key "token".
    override fun getValue(thisRef: Any, property: KProperty<*>): T = cache().get(property.name)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        cache().put(property.name, value)
        // Runs after the store, so an observer that reads the property sees the new value.
        onChange(value)
    }
}

/**
 * A missing key reads as an empty string.
 */
fun stringCache(cache: () -> Cache<String>): ReadWriteProperty<Any, String> =
    CacheDelegate(cache, { getString(it, "") }, { k, v -> putString(k, v) })

fun boolCache(cache: () -> Cache<String>) = boolCacheWithDefault(false, cache)

fun intCache(cache: () -> Cache<String>) = intCacheWithDefault(0, cache)

/**
 * A missing key reads as 0.
 */
fun longCache(cache: () -> Cache<String>): ReadWriteProperty<Any, Long> =
    CacheDelegate(cache, { getLong(it, 0L) }, { k, v -> putLong(k, v) })

/** 每次写入后回调 [onChange] */
fun observableBoolCache(
    default: Boolean,
    onChange: (Boolean) -> Unit,
    cache: () -> Cache<String>
): ReadWriteProperty<Any, Boolean> =
    CacheDelegate(cache, { getBoolean(it, default) }, { k, v -> putBoolean(k, v) }, onChange)

fun boolCacheWithDefault(default: Boolean, cache: () -> Cache<String>): ReadWriteProperty<Any, Boolean> =
    CacheDelegate(cache, { getBoolean(it, default) }, { k, v -> putBoolean(k, v) })

/**
 * Renaming a property changes its key, so values stored under the old name are no longer read.
 */
fun intCacheWithDefault(default: Int, cache: () -> Cache<String>): ReadWriteProperty<Any, Int> =
    CacheDelegate(cache, { getInt(it, default) }, { k, v -> putInt(k, v) })

fun floatCacheWithDefault(default: Float, cache: () -> Cache<String>): ReadWriteProperty<Any, Float> =
    CacheDelegate(cache, { getFloat(it, default) }, { k, v -> putFloat(k, v) })

/** 数组以换行分隔存为一个字符串 */
fun arrayStrCacheWithDefault(
    default: Array<String>,
    cache: () -> Cache<String>
): ReadWriteProperty<Any, Array<String>> = CacheDelegate(
    cache,
    { if (contains(it)) getString(it, "").split("\n").toTypedArray() else default },
    { k, v -> putString(k, v.joinToString("\n")) }
)
