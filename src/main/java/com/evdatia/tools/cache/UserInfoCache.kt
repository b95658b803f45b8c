/*
 * Exposes user fields as properties delegated through stringCache and longCache, all reading one
 * shared cache named userInfo.
 */
package com.evdatia.tools.cache

import com.evdatia.tools.utils.cache.Cache
import com.evdatia.tools.utils.cache.CacheFactory
import com.evdatia.tools.utils.cache.longCache
import com.evdatia.tools.utils.cache.stringCache

/**
 * 用户信息缓存
 */
object UserInfoCache {

    /**
     * Lazy, so the cache is created once, on first use, and then shared by all five properties.
     */
    private val cache: Cache<String> by lazy {
        CacheFactory.createCache("userInfo")
    }

    var uuid: String by stringCache { cache }
    var loginType: Long by longCache { cache }
    var avatar: String by stringCache { cache }
    var nickname: String by stringCache { cache }
    var token: String by stringCache { cache }
}
