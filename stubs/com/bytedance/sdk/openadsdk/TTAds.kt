// Stand-in for the Pangle/GroMore ad SDK's ad objects: an ad service, not rebuilt; views are plain coloured placeholders.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import kotlin.math.abs

/** eCPM (fen) derived from the slot's code id, so a slot always bids the same. */
internal fun managerFor(slot: AdSlot, express: Boolean) = MediationBaseManager(
    MediationAdEcpmInfo("pangle", slot.codeId, (100 + abs(slot.codeId.hashCode() % 4900)).toString()), express
)

internal fun placeholder(context: Context, color: Int, minHeightPx: Int = 0) =
    FrameLayout(context).apply { setBackgroundColor(color); minimumHeight = minHeightPx }

interface TTAdDislike {
    interface DislikeInteractionCallback {
        fun onShow()
        fun onSelected(position: Int, value: String?, enforce: Boolean)
        fun onCancel()
    }
}

class TTFeedAd internal constructor(context: Context, slot: AdSlot) {
    val mediationManager = managerFor(slot, true)
    private val widthDp = if (slot.expressWidth > 0) slot.expressWidth else 360f
    private val heightDp = if (slot.expressHeight > 0) slot.expressHeight else widthDp * 9 / 16
    private var dislikeCallback: TTAdDislike.DislikeInteractionCallback? = null
    private var renderListener: MediationExpressRenderListener? = null
    private val view = placeholder(context, 0xFFD8E4F0.toInt(), (heightDp * context.resources.displayMetrics.density).toInt())
        .apply { setOnClickListener { renderListener?.onAdClick() } }

    /** The placeholder view; null once the ad is destroyed. */
    val adView: View? get() = view.takeIf { mediationManager.isReady }

    fun setDislikeCallback(activity: Activity, callback: TTAdDislike.DislikeInteractionCallback) { dislikeCallback = callback }
    fun setExpressRenderListener(listener: MediationExpressRenderListener) { renderListener = listener }

    /** Reports render success (size in dp), then the show, each posted on the main looper. */
    fun render() = mainPost {
        val l = renderListener ?: return@mainPost
        l.onRenderSuccess(view, widthDp, heightDp, true)
        mainPost { mediationManager.shown = true; l.onAdShow() }
    }

    /** What the user's "not interested" choice does: lets a host or test drive the dislike path. */
    fun dislike() {
        dislikeCallback?.apply { onShow(); onSelected(0, "不感兴趣", false) }
    }

    fun destroy() = mediationManager.destroy()
}

class TTRewardVideoAd internal constructor(slot: AdSlot) {
    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onVideoError()
        fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?)
        @Deprecated("use onRewardArrived")
        fun onRewardVerify(rewardValid: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?)
        fun onSkippedVideo()
    }

    val mediationManager = managerFor(slot, false)
    var listener: RewardAdInteractionListener? = null
        private set
    fun setRewardAdInteractionListener(l: RewardAdInteractionListener) { listener = l }

    private val handler = Handler(Looper.getMainLooper())
    private val playEnd = Runnable { listener?.apply { onVideoComplete(); onRewardArrived(true, 0, Bundle()); onAdClose() } }

    /** Show, then after a 5 s play: complete, reward, close. */
    fun showRewardVideoAd(activity: Activity) {
        mainPost { mediationManager.shown = true; onScreen = this; listener?.onAdShow() }
        handler.postDelayed(playEnd, 5000)
    }

    /** What the user's close button does during the play: the video closes before its reward. */
    fun close() {
        handler.removeCallbacks(playEnd)
        listener?.onAdClose()
    }

    companion object {
        /** The reward video last put on screen, so a host or test can act as its user. */
        var onScreen: TTRewardVideoAd? = null
    }
}

class TTFullScreenVideoAd internal constructor(slot: AdSlot) {
    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onSkippedVideo()
    }

    val mediationManager = managerFor(slot, false)
    private var listener: FullScreenVideoAdInteractionListener? = null
    fun setFullScreenVideoAdInteractionListener(l: FullScreenVideoAdInteractionListener) { listener = l }

    /** Show, then after 3 s: complete and close. */
    fun showFullScreenVideoAd(activity: Activity) {
        mainPost { mediationManager.shown = true; listener?.onAdShow() }
        mainPost(3000) { listener?.apply { onVideoComplete(); onAdClose() } }
    }
}

class CSJSplashAd internal constructor(context: Context, slot: AdSlot) {
    interface SplashAdListener {
        fun onSplashAdShow(csjSplashAd: CSJSplashAd)
        fun onSplashAdClick(csjSplashAd: CSJSplashAd)
        fun onSplashAdClose(csjSplashAd: CSJSplashAd, closeType: Int)
    }

    val mediationManager = managerFor(slot, true)
    private var listener: SplashAdListener? = null
    private var shown = false

    /** Shows when attached to a window, closes after a 3 s countdown (closeType 2). */
    val splashView: View = placeholder(context, 0xFFF2D7A6.toInt()).apply {
        setOnClickListener { listener?.onSplashAdClick(this@CSJSplashAd) }
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = show()
            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    fun setSplashAdListener(l: SplashAdListener) {
        listener = l
        if (splashView.isAttachedToWindow) show()
    }

    private fun show() {
        val l = listener ?: return
        if (shown) return
        shown = true
        mediationManager.shown = true
        l.onSplashAdShow(this)
        mainPost(3000) { if (mediationManager.isReady) l.onSplashAdClose(this, 2) }
    }
}
