/*
 * Holds ad and device state as properties delegated to a lazily created local cache, so every read
 * and write of them goes through that cache. Writes to isPrivacyAgree are also pushed into a
 * StateFlow that observers can collect. init records the first register time, the device boot time
 * and the app signature. initDevice overwrites the device number and fills the user agent.
 */
package com.evdatia.tools.cache

import android.content.Context
import android.os.SystemClock
import com.evdatia.tools.utils.CommonUtils
import com.evdatia.tools.utils.LogUtils
import com.evdatia.tools.utils.cache.Cache
import com.evdatia.tools.utils.cache.CacheFactory
import com.evdatia.tools.utils.cache.boolCache
import com.evdatia.tools.utils.cache.intCache
import com.evdatia.tools.utils.cache.longCache
import com.evdatia.tools.utils.cache.observableBoolCache
import com.evdatia.tools.utils.cache.stringCache
import com.evdatia.tools.utils.helper.DeviceHelper
import java.util.UUID
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object AdLocalCache {
    private val cache: Cache<String> by lazy {
        CacheFactory.getLocalCache()
    }

    private var deviceNo: String by stringCache { cache }

    private var userAgent: String by stringCache { cache }

    var appSign: String by stringCache { cache }

    // 注册时间
    var registerTime: Long by longCache { cache }

    // oaid
    var oaid: String by stringCache { cache }

    // CPM收入总计
    var totalCpm: Int by intCache { cache }

    // 是否已激活上报
    var activeReported: Boolean by boolCache { cache }

    // 是否已激活spark上报
    var adSparkActiveReported: Boolean by boolCache { cache }

    // 是否已唤醒上报
    var reActiveReported: Boolean by boolCache { cache }

    var reActiveReportTime: Long by longCache { cache }

    // 是否已累计CPM上报
    var accessCpmReported: Boolean by boolCache { cache }

    var isPrivacyAgree: Boolean by observableBoolCache(false, { updatePrivacyValue(it) }) { cache }

    // 系统信息是否已上传
    internal var sysInfoReported: Boolean by boolCache { cache }

    /**
     * Seeded with the stored privacy value when the object initialises; later writes arrive
     * through updatePrivacyValue.
     */
    private val _privacyAgreeFlow = MutableStateFlow(isPrivacyAgree)
    val privacyAgreeFlow = _privacyAgreeFlow.asStateFlow()

    // 总广告数
    var currentTotalAdCount: Int by intCache { cache }

    // 有效广告数
    var currentAdValueCount: Int by intCache { cache }

    // 开屏广告展示时间
    var splashAdShowTime: Long by longCache { cache }

    // 是否展示过会员弹窗
    var isVipDialogShowed: Boolean by boolCache { cache }

    /// 手机启动时间,毫秒时间戳
    var deviceStartTime: Long by longCache { cache }

    private fun updatePrivacyValue(newValue: Boolean) {
        _privacyAgreeFlow.value = newValue
    }

    /**
     * Time since the last splash show must reach the configured limit; with splashAdShowTime still
     * 0 the elapsed time equals the current epoch millis.
     */
    fun canShowSplashAd() = System.currentTimeMillis() - splashAdShowTime >= AdConfigCache.splashTimeLimit

    fun isAuditOrBlack() = AdConfigCache.isBlack || AdConfigCache.isAudit

    private fun initRegisterTime() {
        // Set only while zero or negative, so the first recorded time is kept across later init
        // calls.
        if (registerTime <= 0) {
            registerTime = System.currentTimeMillis()
        }
    }

    private fun initDeviceStartTime() {
        // Boot time equals wall clock minus uptime in ms; for example, now 10,000,000 ms and
        // uptime 3,000,000,000,000 ns gives 7,000,000.
        val startTime =  System.currentTimeMillis() - SystemClock.elapsedRealtimeNanos() / 1000000
        // Rewritten only when it moves by more than 5 seconds, so small jitter between
        // computations keeps the stored value.
        if (abs(startTime - deviceStartTime) > 5000) {
            deviceStartTime = startTime
        }
    }

    fun findDeviceNo(): String {
        // An empty value gets a random UUID once, and later calls return that same value.
        if (deviceNo.isEmpty()) {
            deviceNo = UUID.randomUUID().toString()
        }
        return deviceNo
    }

    fun findUserAgent(): String {
        if (userAgent.isEmpty()) {
            // Stores an empty string when the property is missing, so the next call tries again.
            userAgent = System.getProperty("http.agent")?.toString() ?: ""
        }
        return userAgent
    }

    fun init(context: Context) {
        initRegisterTime()
        initDeviceStartTime()
        appSign = CommonUtils.getAppSignMD5(context).toString()
    }

    fun initDevice(context: Context) {
        // Replaces any UUID that findDeviceNo generated earlier.
        deviceNo = DeviceHelper.generateUUID(context)
        userAgent = findUserAgent()

        LogUtils.d("EvdaTia.Tools.Init", "init device: $deviceNo, userAgent: $userAgent")
    }
}
