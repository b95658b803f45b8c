// Stand-in for the Pangle/GroMore ad SDK loader (TTAdNative): an ad service, not rebuilt; answers on the main looper.
package com.bytedance.sdk.openadsdk

import android.content.Context

class TTAdNative internal constructor(private val context: Context) {
    interface FeedAdListener {
        fun onError(code: Int, message: String?)
        fun onFeedAdLoad(ads: MutableList<TTFeedAd>?)
    }

    interface RewardVideoAdListener {
        fun onError(code: Int, message: String)
        fun onRewardVideoAdLoad(ad: TTRewardVideoAd)
        fun onRewardVideoCached()
        fun onRewardVideoCached(ad: TTRewardVideoAd?)
    }

    interface FullScreenVideoAdListener {
        fun onError(code: Int, message: String?)
        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd)
        @Deprecated("use onFullScreenVideoCached(ad)") fun onFullScreenVideoCached()
        fun onFullScreenVideoCached(ad: TTFullScreenVideoAd)
    }

    interface CSJSplashAdListener {
        fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd)
        fun onSplashLoadFail(csjAdError: CSJAdError)
        fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd)
        fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError)
    }

    /** An empty code id fails with 40006; otherwise exactly one ad is delivered. */
    private fun deliver(slot: AdSlot, fail: (Int, String) -> Unit, ok: () -> Unit) = mainPost {
        if (slot.codeId.isEmpty()) fail(40006, "code id empty") else ok()
    }

    fun loadFeedAd(slot: AdSlot, listener: FeedAdListener) =
        deliver(slot, listener::onError) { listener.onFeedAdLoad(mutableListOf(TTFeedAd(context, slot))) }

    fun loadRewardVideoAd(slot: AdSlot, listener: RewardVideoAdListener) = deliver(slot, listener::onError) {
        val ad = TTRewardVideoAd(slot)
        listener.onRewardVideoAdLoad(ad)
        listener.onRewardVideoCached(ad)
    }

    fun loadFullScreenVideoAd(slot: AdSlot, listener: FullScreenVideoAdListener) = deliver(slot, listener::onError) {
        val ad = TTFullScreenVideoAd(slot)
        listener.onFullScreenVideoAdLoad(ad)
        listener.onFullScreenVideoCached(ad)
    }

    /**
     * timeoutMs is ignored in this stub, so a splash ad answers after one main-looper post however
     * short the limit is, unlike the SDK, which fails the load when its time limit runs out.
     */
    fun loadSplashAd(slot: AdSlot, listener: CSJSplashAdListener, timeoutMs: Int) =
        deliver(slot, { code, msg -> listener.onSplashLoadFail(CSJAdError(code, msg)) }) {
            val ad = CSJSplashAd(context, slot)
            listener.onSplashLoadSuccess(ad)
            if (failNextSplashRender) {
                failNextSplashRender = false
                listener.onSplashRenderFail(ad, CSJAdError(4200, "render fail"))
            } else listener.onSplashRenderSuccess(ad)
        }

    companion object {
        /** Set only by a test's own call: the next splash ad loads, then fails to render. */
        var failNextSplashRender = false
    }
}
