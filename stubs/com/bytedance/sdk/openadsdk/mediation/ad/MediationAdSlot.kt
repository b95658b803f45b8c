// Stand-in for the GroMore mediation slot and express render listener: an ad service, not rebuilt.
package com.bytedance.sdk.openadsdk.mediation.ad

import android.view.View

interface MediationExpressRenderListener {
    fun onRenderSuccess(view: View?, adWidth: Float, adHeight: Float, isExpress: Boolean)
    fun onRenderFail(view: View?, message: String?, code: Int)
    fun onAdShow()
    fun onAdClick()
}

/**
 * TTAdNative and the ad classes read none of these settings, so they change no ad in this stub.
 */
class MediationAdSlot internal constructor() {
    var splashShakeButton = false; var splashPreLoad = false; var muted = false; var volume = 1f; var bidNotify = false

    class Builder {
        private val s = MediationAdSlot()
        fun setSplashShakeButton(v: Boolean) = apply { s.splashShakeButton = v }
        fun setSplashPreLoad(v: Boolean) = apply { s.splashPreLoad = v }
        fun setMuted(v: Boolean) = apply { s.muted = v }
        fun setVolume(v: Float) = apply { s.volume = v }
        fun setBidNotify(v: Boolean) = apply { s.bidNotify = v }
        fun build() = s
    }
}
