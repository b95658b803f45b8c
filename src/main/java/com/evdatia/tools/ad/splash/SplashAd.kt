/*
 * Wraps a CSJ splash ad as an AdInstance, exposing the stored request id and the SDK's splash
 * view. destroy releases only the mediation manager, and only when one is present.
 */
package com.evdatia.tools.ad.splash

import android.view.View
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.evdatia.tools.ad.AdInstance

class SplashAd(val splashAd: CSJSplashAd, private val reqId: String, val coldLaunch: Boolean) :
    AdInstance {
    override val requestId: String get() {
        return reqId
    }

    override val adView: View? get() {
        return splashAd.splashView
    }

    override fun destroy() {
        splashAd.mediationManager?.destroy()
    }

}
