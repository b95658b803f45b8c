/*
 * Sets up the tool library at application start: init stores the app, config and splash view,
 * loads native libraries, prepares logging and local storage, and then starts two coroutines on
 * the process lifecycle scope. One combines the ad info request with the privacy consent flow and
 * calls doInitial once consent allows it. doInitial logs in as a tourist if needed and starts the
 * ad SDK. The other coroutine watches GromoreSdk.adInitState and, on Success, finishes device
 * setup and binds the splash manager. The isInitializing flag is shared between doInitial and the
 * SDK start callback.
 */
package com.evdatia.tools

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import com.evdatia.tools.ad.GromoreSdk
import com.evdatia.tools.ad.GromoreSdk.AdInitState
import com.evdatia.tools.ad.VideoCustomView
import com.evdatia.tools.ad.splash.SplashAdManager
import com.evdatia.tools.ad.splash.SplashAdView
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.cache.UserInfoCache
import com.evdatia.tools.http.ReportHelper
import com.evdatia.tools.utils.LogUtils
import com.evdatia.tools.utils.NetworkUtils
import com.evdatia.tools.utils.OaidUtils
import com.evdatia.tools.utils.helper.UmengHelper
import com.evdatia.tools.utils.network.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * init must run before app, appContext, splashAdView or config is read, because lateinit fields
 * and the config getter throw until it does.
 */
object ToolInit {
    lateinit var app: Application
    lateinit var appContext: Context
    /**
     * This is lazy, so the process lifecycle owner is first fetched when init launches its
     * coroutines.
     */
    private val appScope by lazy { ProcessLifecycleOwner.get().lifecycleScope }
    // [config] 初始化前访问会抛出异常
    val config: ConfigInterface
        get() = configValue ?: throw IllegalAccessException("you can not access config before init")
    /**
     * This stays null until init sets it, and a second call to init replaces it.
     */
    private var configValue: ConfigInterface? = null

    var appIconId: Int = 0

    lateinit var splashAdView: SplashAdView

    val splashAdManager by lazy { SplashAdManager() }

    /**
     * Reading this creates splashAdManager if it does not exist yet.
     */
    val topActivity: Activity? get() = splashAdManager.getTopActivity()

    // [videoCustomView] 小视频广告自定义UI
    var videoCustomView: VideoCustomView? = null

    // [debug] 正式上线之前，请将调试模式置为false
    var debug: Boolean = true

    /**
     * 建议将[init]放到onCreate第一行
     * [app] Application上下文，必传
     * [adConfig] 入参，配置 [ConfigInterface]，必传
     * [appIconId] 应用图标id，必传
     * [splashAdView] 开屏广告视图，必传
     * [videoCustomView] 小视频广告自定义UI，非必传
     */
    fun init(
        app: Application,
        adConfig: ConfigInterface,
        appIconId: Int,
        splashAdView: SplashAdView,
        videoCustomView: VideoCustomView? = null
    ): ToolInit {
        // The fields are assigned before anything else, because the coroutines started below read
        // config and appContext.
        this.app = app
        this.appContext = app.applicationContext
        this.configValue = adConfig
        this.appIconId = appIconId
        this.splashAdView = splashAdView
        this.videoCustomView = videoCustomView

        // If either library is missing, loadLibrary throws and init stops before any later setup.
        System.loadLibrary("msaoaidsec")
        System.loadLibrary("cpuinfo-libs")

        LogUtils.init()
        MMKV.initialize(app, MMKVLogLevel.LevelError)

        // 此处初始化要早于awaitForInitGroMore
        AdLocalCache.init(appContext)
        NetworkUtils.init(appContext)

        // This only launches a coroutine and returns at once, so init never waits for the ad SDK.
        awaitForInitGroMore()

        // 开屏机制相关初始化，注册ActivityLifecycleCallbacks
        splashAdManager.registerActivityCallbacks(app)

        UmengHelper.preInit(appContext)

        // Success can be emitted more than once, and each time it repeats device setup and
        // lifecycle binding.
        appScope.launch {
            GromoreSdk.adInitState.collectLatest {
                when(it){
                    is AdInitState.Success -> {
                        AdLocalCache.initDevice(appContext)
                        LogUtils.d("EvdaTia.Tools.Init","AdSdk init success. ")
                        // AdSdk初始化成功
                        // 执行一些需要延迟绑定的逻辑
                        splashAdManager.bindToLifecycle()
                    }
                    is AdInitState.Error -> {
                        // Errors are only logged here, and this block does not retry.
                        LogUtils.e("EvdaTia.Tools.Init", it.message)
                    }
                    else->{}
                }
            }
        }

        // Returning the object lets callers chain calls on ToolInit.
        return this
    }

    private fun awaitForInitGroMore() {
        appScope.launch {
            // combine emits only after both flows have emitted. After that it emits the latest
            // pair on every change, so a consent change later reruns the check.
            val flow = combine(ReportHelper.apiRepository.adInfo(), AdLocalCache.privacyAgreeFlow) { adInfo, privacyAgree ->
                return@combine privacyAgree to adInfo
            }
            flow.collectLatest {
                val privacyAgree = it.first
                // Loading and error results are ignored, so nothing starts until adInfo succeeds.
                when(it.second){
                    is Result.Success -> {
                        // 等待用户同意隐私协议，然后才能进行sdk初始化
                        if (!privacyAgree && AdLocalCache.isAuditOrBlack()) {
                            LogUtils.d("EvdaTia.Tools.Init", "launcher wait show privacy")
                            GromoreSdk.setAdInitState(AdInitState.BlockedByPrivacyDialog)
                        } else {
                            LogUtils.d("EvdaTia.Tools.Init", "agree privacy or no launcher privacy")
                            doInitial()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private var isInitializing = false
    private suspend fun doInitial(){
        // Once the SDK is up, later emissions of either flow return here.
        if (GromoreSdk.isSdkInit()) {
            return
        }
        // Guards against starting a second init while one is in flight. collectLatest can call
        // this again each time adInfo or privacyAgreeFlow emits. The callback from
        // startInitGroMore resets the flag to the value it passes. The tourist login is not
        // cancelled by such a new emission, so this init always runs to its end.
        if (isInitializing) {
            return
        }
        isInitializing = true
        //检查用户是否注册
        if(UserInfoCache.token.isEmpty()){
            // NonCancellable keeps the login running even if a new emission cancels this collector
            // block.
            withContext(NonCancellable) { ReportHelper.apiRepository.touristLogin() }
        }

        LogUtils.d("EvdaTia.Tools.Init", "[gromore] init... status: ${AdLocalCache.isAuditOrBlack()}")
        GromoreSdk.preInitGroMore()
        GromoreSdk.startInitGroMore { isInitializing = it }

        // 非华为渠道，在等待oaid获取成功后再执行增长上报
        if(config.channel != "huawei"){
            // This runs on appScope rather than inside the collector, so a new emission does not
            // cancel the OAID lookup.
            appScope.launch(Dispatchers.IO) {
                var oaid : String? = OaidUtils.getOaidFromUM(appContext)
                // The SDK lookup is tried only when the UM result is null or empty. The launch is
                // reported only if one of the two lookups returns an OAID.
                if (oaid.isNullOrEmpty()) {
                    oaid = OaidUtils.getOaidFromSdk(appContext, config.accessPem)
                }
                if (!oaid.isNullOrEmpty()) {
                    LogUtils.d("EvdaTia.Tools.Init","启动上报开始")
                    ReportHelper.reportAppLaunch()
                }
            }
        }

        UmengHelper.init(appContext)

    }
}
