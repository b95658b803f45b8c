// Stand-in for the Pangle/GroMore ad SDK (TTAdSdk, config, manager, slot): an ad service, not rebuilt.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

internal fun mainPost(delayMs: Long = 0, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMs)
}

object TTAdSdk {
    interface Callback {
        fun success()
        fun fail(code: Int, message: String)
    }

    var config: TTAdConfig? = null
        private set
    private var ready = false
    private val manager = TTAdManager()

    /**
     * Only keeps the config, and the context is ignored; nothing is initialised until start runs,
     * unlike the SDK, whose init itself sets up its services.
     */
    @JvmStatic fun init(context: Context, config: TTAdConfig) {
        this.config = config
    }

    /** Answers on the main looper; fails only when init was not called or the app id is empty. */
    @JvmStatic fun start(callback: Callback) = mainPost {
        val c = config
        when {
            c == null -> callback.fail(4000, "TTAdSdk.init was not called")
            c.appId.isEmpty() -> callback.fail(4001, "app id empty")
            else -> { ready = true; callback.success() }
        }
    }

    @JvmStatic fun isSdkReady() = ready
    @JvmStatic fun getAdManager() = manager
}

class TTAdManager internal constructor() {
    fun createAdNative(context: Context) = TTAdNative(context)
    /** Nothing to ask on the host: the stand-in reads no device data. */
    fun requestPermissionIfNecessary(context: Context) {}
}

abstract class TTCustomController {
    open fun isCanUseLocation(): Boolean = true
    open fun isCanUsePhoneState(): Boolean = true
    open fun getDevOaid(): String? = null
}

object TTAdConstant {
    const val VERTICAL = 1
}

class CSJAdError(val code: Int, val msg: String)

class TTAdConfig internal constructor() {
    /**
     * Of these settings, only appId is read, by start; the rest are kept and change nothing in
     * this stub.
     */
    var appId = ""; var appName = ""; var customController: TTCustomController? = null
    var debug = false; var useMediation = false; var paid = false; var allowShowNotify = false
    var titleBarTheme = 0; var networkTypes = intArrayOf(); var mediationConfig: MediationConfig? = null

    class Builder {
        private val c = TTAdConfig()
        fun appId(v: String) = apply { c.appId = v }
        fun appName(v: String) = apply { c.appName = v }
        fun customController(v: TTCustomController) = apply { c.customController = v }
        fun debug(v: Boolean) = apply { c.debug = v }
        fun useMediation(v: Boolean) = apply { c.useMediation = v }
        fun directDownloadNetworkType(vararg v: Int) = apply { c.networkTypes = v }
        fun paid(v: Boolean) = apply { c.paid = v }
        fun titleBarTheme(v: Int) = apply { c.titleBarTheme = v }
        fun allowShowNotify(v: Boolean) = apply { c.allowShowNotify = v }
        fun setMediationConfig(v: MediationConfig) = apply { c.mediationConfig = v }
        fun build() = c
    }
}

class AdSlot internal constructor() {
    var codeId = ""; var expressWidth = 0f; var expressHeight = 0f; var imageWidth = 0; var imageHeight = 0
    var adCount = 1; var orientation = TTAdConstant.VERTICAL; var mediationAdSlot: MediationAdSlot? = null

    class Builder {
        private val s = AdSlot()
        fun setCodeId(v: String) = apply { s.codeId = v }
        fun setExpressViewAcceptedSize(w: Float, h: Float) = apply { s.expressWidth = w; s.expressHeight = h }
        fun setImageAcceptedSize(w: Int, h: Int) = apply { s.imageWidth = w; s.imageHeight = h }
        fun setAdCount(v: Int) = apply { s.adCount = v }
        fun setOrientation(v: Int) = apply { s.orientation = v }
        fun setMediationAdSlot(v: MediationAdSlot) = apply { s.mediationAdSlot = v }
        fun build() = s
    }
}
