/*
 * Keeps ad-related settings in one singleton, with each property delegated to a typed cache
 * helper. Each helper gets a value (presumably the property's default) and a lambda that supplies
 * the shared store. The settings cover blacklist, audit and VIP flags, splash counts, show and ban
 * lists for banner, feed and interstitial placements, interstitial rate and cap, and delay
 * counters.
 */
package com.evdatia.tools.cache

import com.evdatia.tools.utils.cache.Cache
import com.evdatia.tools.utils.cache.CacheFactory
import com.evdatia.tools.utils.cache.arrayStrCacheWithDefault
import com.evdatia.tools.utils.cache.boolCacheWithDefault
import com.evdatia.tools.utils.cache.floatCacheWithDefault
import com.evdatia.tools.utils.cache.intCacheWithDefault
import com.evdatia.tools.utils.cache.stringCache

object AdConfigCache {
    /**
     * Kotlin's default lazy is synchronized, so the "adConfig" store is created once, on the first
     * property access from any thread; the delegates take a lambda so that building them does not
     * create the store early.
     */
    private val cache: Cache<String> by lazy { CacheFactory.createCache("adConfig") }

    //1.黑名单与审核相关 start
    //黑名单
    var isBlack: Boolean by boolCacheWithDefault(true, { cache })

    //是否开启审核
    var isAudit: Boolean by boolCacheWithDefault(true, { cache })

    //是否开启vip
    var isVip: Boolean by boolCacheWithDefault(false, { cache })

    //vip到期时间
    var vipExpireTime: String by stringCache({ cache })


    //2.广告打开次数逻辑 start
    var splashCount: Int by intCacheWithDefault(2, { cache })

    var blackSplashCount: Int by intCacheWithDefault(1, { cache })

    /**开屏时间限制*/
    var splashTimeLimit: Int by intCacheWithDefault(0, { cache })

    //2.广告打开次数逻辑 end


    //3.广告页面相关//4.广告位控制 start
    //vip免广告类型
    var vipNoTypes: Array<String> by arrayStrCacheWithDefault(emptyArray(), { cache })

    //黑名单无广告类型
    var blackNoTypes: Array<String> by arrayStrCacheWithDefault(emptyArray(), { cache })

    //显示banner位置
    var showBannerLocations: Array<String> by
        arrayStrCacheWithDefault(arrayOf("all"), { cache })

    //禁止banner位置
    var banBannerLocations: Array<String> by arrayStrCacheWithDefault(emptyArray(), { cache })

    //显示feed位置
    var showFeedLocations: Array<String> by
        arrayStrCacheWithDefault(arrayOf("all"), { cache })

    //禁止feed位置
    var banFeedLocations: Array<String> by arrayStrCacheWithDefault(emptyArray(), { cache })

    //显示插屏位置
    var showInsertLocations: Array<String> by
        arrayStrCacheWithDefault(arrayOf("all"), { cache })

    //禁止插屏位置
    var banInsertLocations: Array<String> by arrayStrCacheWithDefault(emptyArray(), { cache })

    //插屏弹出几率
    var insertPopupRate: Float by floatCacheWithDefault(100F, { cache })

    //插屏弹出最大数
    var insertPopupMax: Int by intCacheWithDefault(-1, { cache })

    //4.广告位控制 end


    //5.延迟广告逻辑
    var delayCpm: Int by intCacheWithDefault(0, { cache })

    var delayMaxCount: Int by intCacheWithDefault(0, { cache })

    var delayReachCount: Int by intCacheWithDefault(0, { cache })

    var isDelayRegister: Boolean by boolCacheWithDefault(false, { cache })

    /**
     * The result comes from isVip alone; vipExpireTime and the blacklist flags are not read here.
     */
    fun checkIsNoAd(): Boolean {
        return isVip
    }
}
