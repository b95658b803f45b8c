/*
 * Configures and starts the AppLog analytics SDK with the app id, channel and debug flag read from
 * ToolInit, then passes custom events straight to AppLog. adSparkInit builds one InitConfig,
 * registers a link listener and a data observer on AppLog, sets the config flags and only then
 * calls AppLog.init. customEvent does not check whether adSparkInit has run.
 */
package com.evdatia.tools.adSpark

import android.app.Activity
import com.bytedance.applog.AppLog
import com.bytedance.applog.IDataObserver
import com.bytedance.applog.InitConfig
import com.bytedance.applog.alink.IALinkListener
import com.evdatia.tools.ToolInit
import com.evdatia.tools.utils.LogUtils
import org.json.JSONObject

object AdSparkSdk {

    fun adSparkInit(activity: Activity) {
        val initConfig = InitConfig(ToolInit.config.adSparkAppId, ToolInit.config.channel)
        // SDK 默认是海外方案，当初始化配置即为国内方案。
        // SDK 默认为 0，国内地区填 0，中国和东南亚地区（新加坡）填 1。(非必传)
        initConfig.setUriConfig(0)

        // This is set on AppLog itself, not on initConfig, before init runs.
        AppLog.setEncryptAndCompress(true)
        // SDK logging follows ToolInit.debug, so it is on in debug runs only.
        initConfig.setLogEnable(ToolInit.debug)

        AppLog.setALinkListener(object : IALinkListener {
            override fun onALinkData(p0: MutableMap<String, String?>?, p1: Exception?) {
            }

            override fun onAttributionData(p0: MutableMap<String, String?>?, p1: Exception?) {

            }

            override fun onAttributionFailedCallback(p0: Exception?) {

            }
        })


        // Of these callbacks, only onRemoteAbConfigGet produces output.
        AppLog.addDataObserver(object : IDataObserver {
            override fun onIdLoaded(p0: String, p1: String, p2: String) {
            }

            override fun onRemoteIdGet(
                isSuccess: Boolean,
                p1: String?,
                p2: String,
                p3: String,
                p4: String,
                p5: String,
                p6: String
            ) {
                AppLog.getDid()
            }

            override fun onRemoteConfigGet(p0: Boolean, p1: JSONObject?) {
            }

            override fun onRemoteAbConfigGet(p0: Boolean, p1: JSONObject) {
                // Prints the whole A/B grouping JSON returned by the server.
                LogUtils.d("EvdaTia.Tools.AdSpark", "---测试---返回全部进组信息:$p1")
            }

            override fun onAbVidsChange(p0: String, p1: String) {
            }
        })

        initConfig.setAutoStart(true)
        // Automatic tracking is off, so only explicitly sent events are reported.
        initConfig.setAutoTrackEnabled(false)

        // Must be set before AppLog.init on the next line, which takes this config.
        initConfig.enableDeferredALink()
        AppLog.init(ToolInit.appContext, initConfig, activity)


        // The attribution header is added after init and is sent with later requests.
        AppLog.setHeaderInfo("csj_attribution", 1)
        initConfig.setAutoStart(true)
    }

    /**
     * params defaults to null, so an event can be sent with no properties.
     */
    fun customEvent(eventType: String, params: JSONObject? = null) {
        AppLog.onEventV3(eventType, params)
    }
}
