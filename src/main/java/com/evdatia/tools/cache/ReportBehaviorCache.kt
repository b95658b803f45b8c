/*
 * Holds ten integer report settings, each backed by intCache over one shared, lazily created
 * cache, decides whether the activation report may be sent, and renders the settings as text.
 * canReportActive reads AdLocalCache, AdConfigCache and UserInfoCache, not the fields here.
 */
package com.evdatia.tools.cache

import com.evdatia.tools.utils.LogUtils
import com.evdatia.tools.utils.cache.Cache
import com.evdatia.tools.utils.cache.CacheFactory
import com.evdatia.tools.utils.cache.intCache

object ReportBehaviorCache {
    /**
     * Created on the first read or write of any delegated field below, and every field shares this
     * one cache.
     */
    private val cache: Cache<String> by lazy {
        CacheFactory.createCache("reportBehavior")
    }

    var cpmComplete by intCache { cache }

    var activatePlan by intCache { cache }

    var delayActivateCpm by intCache { cache }

    var lowSplashCpmFilter by intCache { cache }

    var topAdCount by intCache { cache }

    var adValueCount by intCache { cache }

    var splashCpmValue by intCache { cache }

    var videoCpmValue by intCache { cache }

    var insertCpmValue by intCache { cache }

    var feedCpmValue by intCache { cache }

    /**
     * Checks every condition required before the activation may be reported.
     */
    fun canReportActive(): Boolean {
        // Checks run in this order, and the first failure logs and returns false, so an earlier
        // report blocks everything else.
        if (AdLocalCache.adSparkActiveReported) {
            LogUtils.d("EvdaTia.Tools.AdReport", "已上报激活返回")
            return false
        }

        // Only strictly below blocks: totalCpm 40 with delayCpm 50 returns false, while equal
        // values pass.
        if (AdLocalCache.totalCpm < AdConfigCache.delayCpm) {
            LogUtils.d("EvdaTia.Tools.AdReport", "产生cpm不足")
            return false
        }

        // A count equal to delayMaxCount still passes; only a count above it blocks.
        if (AdLocalCache.currentTotalAdCount > AdConfigCache.delayMaxCount) {
            LogUtils.d("EvdaTia.Tools.AdReport", "当前展示广告数量超过阈值")
            return false
        }

        if (AdLocalCache.currentAdValueCount < AdConfigCache.delayReachCount) {
            LogUtils.d("EvdaTia.Tools.AdReport", "当前满足cpm的广告阈值未达标")
            return false
        }

        // Blocks only when registration is required and loginType is below 1.
        if (UserInfoCache.loginType < 1 && AdConfigCache.isDelayRegister) {
            LogUtils.d("EvdaTia.Tools.AdReport", "需要注册并且未注册")
            return false
        }

        return true
    }

    /**
     * Builds name:value pairs joined by commas in declaration order, with no trailing comma.
     */
    fun dump(): String {
        val dump = StringBuilder()
        dump.append("cpmComplete:").append(cpmComplete)
        dump.append(",activatePlan:").append(activatePlan)
        dump.append(",delayActivateCpm:").append(delayActivateCpm)
        dump.append(",lowSplashCpmFilter:").append(lowSplashCpmFilter)
        dump.append(",topAdCount:").append(topAdCount)
        dump.append(",adValueCount:").append(adValueCount)
        dump.append(",splashCpmValue:").append(splashCpmValue)
        dump.append(",videoCpmValue:").append(videoCpmValue)
        dump.append(",insertCpmValue:").append(insertCpmValue)
        dump.append(",feedCpmValue:").append(feedCpmValue)
        return dump.toString()
    }
}
