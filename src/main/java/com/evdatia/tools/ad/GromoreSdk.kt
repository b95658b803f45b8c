/*
 * Configures and starts the ad SDK in two steps and publishes the result through a shared state
 * flow. preInitGroMore builds segment user info from the cached device number and the configured
 * channel, marks audit-or-blacklisted devices, passes it all to TTAdSdk.init and then requests
 * permissions. startInitGroMore calls TTAdSdk.start and turns its callback into Success or Error.
 * isSdkInit needs both the flow to read Success and the SDK to report ready. In this file the
 * state changes only through the start callbacks and setAdInitState.
 */
package com.evdatia.tools.ad

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import com.evdatia.tools.ToolInit
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.utils.LogUtils

import kotlinx.coroutines.flow.MutableStateFlow

internal object GromoreSdk {
    /**
     * Idle, 未初始化
     * Error, 初始化失败
     * Success, 启动成功
     * BlockedByPrivacyDialog, 隐私弹窗拦截中
     */
    val adInitState = MutableStateFlow<AdInitState>(AdInitState.Idle)

    interface AdInitState{
        data object Idle: AdInitState
        // Keeps the failure code and message passed to TTAdSdk's fail callback.
        data class Error(val code: Int, val message: String?):AdInitState
        data object Success: AdInitState
        data object BlockedByPrivacyDialog: AdInitState
    }

    /**
     * 預先初始化穿山甲sdk
     */
    fun preInitGroMore() {
        //設置穿山甲用戶信息
        val mediationConfigUserInfoForSegment = MediationConfigUserInfoForSegment()
        //用戶id
        mediationConfigUserInfoForSegment.userId = AdLocalCache.findDeviceNo()
        //用戶渠道
        mediationConfigUserInfoForSegment.channel = ToolInit.config.channel
        // This map stays empty for ordinary devices, so customInfos still gets a map, just with no
        // entries.
        val map = HashMap<String, String>()

        //若為合規或黑名單設備
        if (AdLocalCache.isAuditOrBlack()) {
            LogUtils.d("EvdaTia.Tools.Init", "gromore 启动成功.当前为合规状态")
            // Audit or blacklisted devices get both the "AUDIT" value group and an "AUDIT"="1"
            // custom entry.
            mediationConfigUserInfoForSegment.userValueGroup = "AUDIT"
            map["AUDIT"] = "1"
        }

        mediationConfigUserInfoForSegment.customInfos = map


        TTAdSdk.init(
            ToolInit.appContext, TTAdConfig.Builder()
                .appId(ToolInit.config.gromoreAppId)
                .appName(ToolInit.config.appName)
                .customController(AdPermission())
                .debug(ToolInit.debug)
                .useMediation(true)
                .directDownloadNetworkType(2, 3, 5, 4, 1, 6)
                .paid(false)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .setMediationConfig(
                    MediationConfig.Builder()
                        .setMediationConfigUserInfoForSegment(mediationConfigUserInfoForSegment)
                        .setOpenAdnTest(ToolInit.debug)
                        .setPublisherDid(AdLocalCache.findDeviceNo())
                        .setHttps(true)
                        .build()
                ).build()
        )

        // Runs right after init, always with the application context rather than an activity.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(ToolInit.appContext)
    }

    /**
     *  通知广告sdk开始初始化
     */
    fun startInitGroMore(callback: (Boolean) -> Unit = {}) {
        // If the SDK is already started and ready, this returns before calling start, and the
        // callback is never invoked.
        if (isSdkInit()) {
            return
        }

        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                LogUtils.d("EvdaTia.Tools.Init","gromore 启动成功.")
                // The callback runs before the state flow is updated, so code inside it that reads
                // adInitState still sees the previous state.
                callback(true)
                setAdInitState(AdInitState.Success)
            }

            override fun fail(code: Int, message: String) {
                LogUtils.d("EvdaTia.Tools.Init","gromore 启动失败.")
                callback(false)
                setAdInitState(AdInitState.Error(code, message))
            }

        })
    }
    /**
     * Success alone is not enough; if TTAdSdk reports not ready, this is false and
     * startInitGroMore will call start again.
     */
    fun isSdkInit(): Boolean = adInitState.value == AdInitState.Success && TTAdSdk.isSdkReady()
    fun setAdInitState(state: AdInitState) {
        adInitState.value = state
    }
}
