/*
 * Each call wraps a new MMKVCache around an MMKV instance, so MMKV must already be initialised;
 * the same name reaches the same stored data.
 */
package com.evdatia.tools.utils.cache

import com.tencent.mmkv.MMKV

object CacheFactory {
    /** 以 [name] 命名的独立缓存 */
    fun createCache(name: String): Cache<String> = MMKVCache(MMKV.mmkvWithID(name))

    /** 应用默认缓存 */
    fun getLocalCache(): Cache<String> = MMKVCache(MMKV.defaultMMKV())
}
