/*
 * Sends app-lifecycle and ad-event reports in the background on the process-wide lifecycle scope
 * and logs the outcome of each request. reportAppLaunch posts a launch report, and when that
 * succeeds while lowSplashCpmFilter is 0, it goes on to reportActive. reportActive fires the
 * AdSpark activation event and the business activation call, each guarded by its own cache flag.
 * reportAdEvent first updates local ad counters through calculateAdCount and then posts the event.
 * Failures are only logged, and nothing is retried.
 */
package com.evdatia.tools.http

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.evdatia.tools.adSpark.AdSparkSdk
import com.evdatia.tools.adSpark.GrownEventType
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.cache.ReportBehaviorCache
import com.evdatia.tools.utils.LogUtils
import com.evdatia.tools.utils.network.Result
import kotlinx.coroutines.launch

/**
 * 数据上报请求
 */
object ReportHelper {

    //广告行为上报
    /* 广告加载成功 */
    const val AD_LOAD = "AD_LOAD"

    /* 广告展示成功  */
    const val AD_SHOW_SUCCESS = "AD_SHOW_SUCCESS"

    /* 无填充  */
    const val AD_LOAD_ERROR = "AD_LOAD_ERROR"

    /* 广告点击事件   */
    const val AD_CLICK = "AD_CLICK"

    /* 中途退出   */
    const val AD_SHOW_QUIT = "AD_SHOW_QUIT"

    /* 广告关闭   */
    const val AD_CLOSE = "AD_CLOSE"

    const val APP_LAUNCH = "APP_LAUNCH"
    const val APP_ACTIVE = "APP_ACTIVE"
    const val APP_HIDE = "APP_HIDE"


    /**
     * By lazy uses its synchronized mode, so even concurrent first accesses create a single
     * ApiImpl, which every report then shares.
     */
    val apiRepository: ApiRepository by lazy { ApiImpl() }

    /**
     * The process lifecycle never reaches DESTROYED, so reports launched here outlive any single
     * activity and are not cancelled when one finishes.
     */
    private val appScope: LifecycleCoroutineScope by lazy { ProcessLifecycleOwner.get().lifecycleScope }

    /** 广告事件 */
    enum class AdEventType(val eventType: String, val eventTypeName: String) {
        /* 广告加载成功 */
        AdLoad(AD_LOAD, "加载成功"),

        /* 广告展示成功  */
        AdSuccess(AD_SHOW_SUCCESS, "展示成功"),

        /* 无填充  */
        AdError(AD_LOAD_ERROR, "无填充"),

        /* 广告点击事件   */
        AdClick(AD_CLICK, "广告点击"),

        /* 中途退出   */
        AdExit(AD_SHOW_QUIT, "中途退出")
    }

    /** 广告位置 */
    enum class AdPositionType(val posId: String, val posName: String) {

        /*冷开屏 */
        ColdSplash("coldSplash", "冷开屏"),

        /*开屏*/
        Splash("splash", "开屏"),

        /* 激励视频 */
        Video("video", "激励视频"),

        /* 插屏  */
        Insert("insert", "插屏"),

        /* 信息流 */
        Feed("feed", "信息流"),

        /* 全屏  */
        Full("full", "全屏")
    }

    /**
     * 上报 App 启动
     */
    fun reportAppLaunch(){
        LogUtils.d("EvdaTia.Tools.AdReport", "launch report play...")
        appScope.launch{
            // Activation is chained only after a Success. An Error or any other Result subtype
            // merely logs or does nothing, so activation is not attempted on this launch.
            when (val result = apiRepository.launchApp()) {
                is Result.Success -> {
                    LogUtils.d("EvdaTia.Tools.AdReport", "launch report success")
                    // 没有直接开屏过滤时
                    if (ReportBehaviorCache.lowSplashCpmFilter == 0) {
                        // 判断是否激活接口上报
                        reportActive()
                    }
                }
                is Result.Error -> {
                    LogUtils.e("EvdaTia.Tools.AdReport", "launch report error。 code:${result.error.errorCode}, message ${result.error.errorMessage}")
                }
                else -> {}
            }
        }

    }

    /**
     * app 激活
     */
    private fun reportActive(){
        // adspark 上报
        LogUtils.d("EvdaTia.Tools.AdReport", "adSpark active report play...")
        // adSparkActiveReported is set as soon as the event is handed to the SDK, not after any
        // confirmation from it.
        if (ReportBehaviorCache.canReportActive()) {
            LogUtils.d("EvdaTia.Tools.AdReport", "adSpark active success")
            AdSparkSdk.customEvent(GrownEventType.CUSTOM_ACTIVITION)
            AdLocalCache.adSparkActiveReported = true
        }
        // 业务接口上报
        LogUtils.d("EvdaTia.Tools.AdReport", "active report play...")
        // This method only reads activeReported. A successful response below does not change that
        // flag.
        if (!AdLocalCache.activeReported) {
            appScope.launch{
                when (val result = apiRepository.reportActive()) {
                    is Result.Success -> {
                        LogUtils.d("EvdaTia.Tools.AdReport", "active report success")
                    }
                    is Result.Error -> {
                        LogUtils.e("EvdaTia.Tools.AdReport", "active report error, code:${result.error.errorCode}, message ${result.error.errorMessage}")
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * 广告行为上报
     */
    fun reportAdEvent(
        requestId: String,
        eventType: AdEventType,
        platformId: String = "-1",
        adType: AdPositionType,
        adSlotId: String = "",
        location: String = "common",
        cpm: Int = 0,
        errorCode: String = "0"
    ) {
        //广告数据记录
        if(eventType == AdEventType.AdSuccess){
            // Counting happens synchronously and before the network call, so it is recorded even
            // if the report itself later fails. Only AdSuccess events are counted.
            calculateAdCount(adType = adType,cpm = cpm)
        }
        //上报事件
        appScope.launch{
            // eventTypeName and posName are used in this file only in log text.
            LogUtils.d("EvdaTia.Tools.AdReport", "AD[${eventType.eventTypeName}] report,\n requestId: $requestId, platform ${platformId}, adType ${adType.posName}, location: $location, cpm $cpm , errorCode $errorCode")
            // The arguments are positional and several of them are Strings, so the order must
            // match ApiRepository.reportAdEvent exactly, or values are sent under the wrong fields
            // without any error.
            val result = apiRepository.reportAdEvent(
                requestId,
                eventType,
                platformId,
                adType,
                adSlotId,
                location,
                cpm,
                errorCode
            )
            when (result) {
                is Result.Success -> {
                    LogUtils.d("EvdaTia.Tools.AdReport", "广告事件[${eventType.eventTypeName}]上报成功！参数： \n requestId: $requestId, platform ${platformId}, adType ${adType.posName}, cpm $cpm , errorCode $errorCode")
                }
                is Result.Error -> {
                    LogUtils.e("EvdaTia.Tools.AdReport", "广告事件[${eventType.eventTypeName}]上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}")
                }
                else -> {}
            }
        }


    }

    /**
     * 广告数据统计
     */
    private fun calculateAdCount(adType: AdPositionType, cpm: Int) {
        // The total grows for every shown ad of any position, including ColdSplash and Full, which
        // never add to the value count.
        AdLocalCache.currentTotalAdCount += 1
        // An ad counts as valuable when its position's threshold is at least 1 and cpm reaches it.
        // For example, with videoCpmValue 50, a cpm of 80 counts and a cpm of 30 does not. A
        // threshold of 0 or below disables counting for that position. ColdSplash falls to else
        // and does not use splashCpmValue.
        when (adType) {
            AdPositionType.Splash -> {
                val cpmValue: Int = ReportBehaviorCache.splashCpmValue
                if (1 <= cpmValue && cpmValue <= cpm) {
                    AdLocalCache.currentAdValueCount += 1
                }
            }

            AdPositionType.Video -> {
                val cpmValue: Int = ReportBehaviorCache.videoCpmValue
                if (1 <= cpmValue && cpmValue <= cpm) {
                    AdLocalCache.currentAdValueCount += 1
                }
            }

            AdPositionType.Insert -> {
                val cpmValue: Int = ReportBehaviorCache.insertCpmValue
                if (1 <= cpmValue && cpmValue <= cpm) {
                    AdLocalCache.currentAdValueCount += 1
                }
            }

            AdPositionType.Feed -> {
                val cpmValue: Int = ReportBehaviorCache.feedCpmValue
                if (1 <= cpmValue && cpmValue <= cpm) {
                    AdLocalCache.currentAdValueCount += 1
                }
            }

            else -> {}
        }
    }


    /**
     * cpm 字符串转整数，空值时返回 0
     */
    @JvmName("toCpmIntOf") fun toCpmInt(value: String?): Int = value.toCpmInt()

    /**
     * Null and "" both give 0. Any other text is parsed as a Float and truncated toward zero, so
     * "12.9" gives 12 and "-3.7" gives -3, while "1e10" saturates to Int.MAX_VALUE. Text that is
     * not a number makes toFloat throw NumberFormatException, which is not caught here.
     */
    fun String?.toCpmInt(): Int {
        if (this == null) {
            return 0
        } else {
            return if (this.isNotEmpty()) {
                this.toFloat().toInt()
            } else 0

        }
    }


}
