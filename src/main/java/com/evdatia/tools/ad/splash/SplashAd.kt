package com.evdatia.tools.ad.splash

import android.view.View
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.evdatia.tools.ad.AdInstance

/**
 * coldLaunch records whether the ad was requested at app start or on return to the foreground.
 */
internal class SplashAd(val splashAd: CSJSplashAd, private val reqId: String, val coldLaunch: Boolean) :
    AdInstance {
    override fun getRequestId(): String {
        return reqId
    }

    override fun getAdView(): View? {
        return splashAd.splashView
    }

    /**
     * Only the mediation manager is released, and nothing happens when it is null.
     */
    override fun destroy() {
        splashAd.mediationManager?.destroy()
    }

}
