/*
 * Decides whether each kind of ad may appear, then starts it. The start methods check the gates
 * from AdConfigCache, launch a coroutine on AppLifecycleScope(), and pass a kind-specific loader,
 * renderer and callback to the loadAndRender helpers. Insert ads are taken from adPool before any
 * fresh load, and feed ads are tied to their activity's AdAutoRelease. Four pieces of state
 * persist across calls: the pool, the per-activity release map, the last loaded feed ad and the
 * count of inserts shown.
 */
package com.evdatia.tools.ad

import android.app.Activity
import android.view.ViewGroup
import android.widget.Toast
import com.evdatia.tools.ad.feed.FeedAdLoader
import com.evdatia.tools.ad.feed.FeedAdRenderer
import com.evdatia.tools.ad.insert.InsertAd
import com.evdatia.tools.ad.insert.InsertAdLoader
import com.evdatia.tools.ad.insert.InsertAdRenderer
import com.evdatia.tools.ad.splash.SplashAdLoader
import com.evdatia.tools.ad.splash.SplashAdRenderer
import com.evdatia.tools.ad.video.VideoAd
import com.evdatia.tools.ad.video.VideoAdLoader
import com.evdatia.tools.ad.video.VideoAdRenderer
import com.evdatia.tools.cache.AdConfigCache
import com.evdatia.tools.constant.AdType
import com.evdatia.tools.utils.LogUtils
import com.evdatia.tools.utils.helper.DisplayHelper
import kotlin.random.Random
import kotlinx.coroutines.launch

/**
 * 广告入口：开屏、插屏、信息流、激励视频。
 * 是否出广告由 [AdConfigCache] 的位置、禁止列表、弹出几率与上限、免广告类型决定；
 * 被拒绝或失败的广告也会回调结束，调用方不会一直等待。
 */
object AdUtils {
    /** 预加载的插屏广告，先用池中的 */
    val adPool = mutableListOf<AdInstance>()

    /** 每个 Activity 的广告自动释放登记 */
    val autoReleaseMap = mutableMapOf<Activity, AdAutoRelease>()

    /**
     * Holds the feed ad most recently passed to a load callback by startFeedAd;
     * removeCurrentFeedAd clears and destroys it. Only one ad is tracked, so a newer feed load
     * replaces the reference to the older one.
     */
    private var currentFeedAd: AdInstance? = null

    /** 本次进程内已展示的插屏数 */
    private var insertShowCount = 0

    /**
     * Posts to the UI thread, so it can be called from a coroutine or a background thread.
     */
    fun toast(activity: Activity, message: String) {
        activity.runOnUiThread { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show() }
    }

    /**
     * A cold launch selects the COLD_SPLASH type and tells the loader so; otherwise the type is
     * SPLASH. No gate is checked here. onAdFinished is passed twice, to the render callback and as
     * the failure handler, so the splash ends on either path.
     */
    fun startSplashAd(
        activity: Activity,
        container: ViewGroup,
        coldLaunch: Boolean,
        onAdLoaded: (AdInstance) -> Unit = SplashAdLoadedNoop,
        onAdShow: () -> Unit = SplashAdShowNoop,
        onAdFinished: () -> Unit = SplashAdFinishedNoop,
    ) {
        AppLifecycleScope().launch {
            loadAndRenderSplashAd(
                SplashAdLoader(coldLaunch, container), activity, onAdLoaded,
                SplashAdRenderer(container), if (coldLaunch) AdType.COLD_SPLASH else AdType.SPLASH,
                SplashAdRenderCallback(activity, onAdShow, onAdFinished), onAdFinished
            )
        }
    }

    fun loadInsertAd(activity: Activity) {
        // Fully qualified to reach the package-level function of the same name; an unqualified
        // call here would resolve to this method and launch itself again.
        AppLifecycleScope().launch { com.evdatia.tools.ad.loadInsertAd(activity) }
    }

    fun startInsertAd(
        activity: Activity,
        location: String = "common",
        onAdLoaded: (AdInstance) -> Unit = StartInsertAdLoadedHandler,
        onAdShown: () -> Unit = StartInsertAdShownHandler,
        callback: () -> Unit = StartInsertAdFinishedHandler,
    ) {
        if (!canShowInsertAd(location)) {
            LogUtils.d("EvdaTia.Tools.AdUtils", "insert ad refused at $location")
            callback()
            return
        }
        val renderCallback = object : AdRenderCallback {
            override fun onAdShow(ad: AdInstance, w: Int, h: Int) {
                // The count rises on show, not on request, so a failed load does not use up the
                // limit checked in canShowInsertAd.
                insertShowCount++
                onAdShown()
            }

            override fun onAdClosed(ad: AdInstance) {
                // The ad is destroyed on close and is not put back into adPool.
                ad.destroy()
                callback()
            }
        }
        // Only InsertAd entries qualify, and other kinds stay in the pool. The chosen ad is
        // removed before rendering, so two calls in a row cannot render the same instance.
        val pooled = adPool.filterIsInstance<InsertAd>().firstOrNull()
        if (pooled != null) {
            adPool.remove(pooled)
            onAdLoaded(pooled)
            InsertAdRenderer(activity).render(pooled, location, renderCallback)
            return
        }
        AppLifecycleScope().launch {
            // No pooled ad, so one is loaded now. The trailing lambda ignores the error code and
            // calls callback, so a failed load ends the same way as a close.
            loadAndRenderAd<InsertAd>(
                InsertAdLoader(false), activity, onAdLoaded, InsertAdRenderer(activity),
                location, renderCallback
            ) { callback() }
        }
    }

    fun startFeedAd(
        activity: Activity,
        container: ViewGroup,
        location: String,
        onAdLoaded: (AdInstance) -> Unit = StartFeedAdLoadedHandler,
        onAdShown: (AdInstance, Int, Int) -> Unit = StartFeedAdShownHandler,
        onFinish: () -> Unit = StartFeedAdFinishedHandler,
        onRender: (AdInstance, Float, Float) -> Unit = StartFeedAdRenderHandler,
    ) {
        // Feed ads skip the rate and count checks that insert ads use; only the no-ad types and
        // the location lists apply.
        if (isNoAd(AdType.FEED) ||
            !isLocationAllowed(location, AdConfigCache.showFeedLocations, AdConfigCache.banFeedLocations)
        ) {
            LogUtils.d("EvdaTia.Tools.AdUtils", "feed ad refused at $location")
            onFinish()
            return
        }
        // One AdAutoRelease per activity, created on first use with AutoReleaseRemover as its
        // release callback.
        val autoRelease = autoReleaseMap.getOrPut(activity) { AdAutoRelease(activity, AutoReleaseRemover) }
        // An unmeasured container reports width 0, so the screen width is requested instead. For
        // example, a 1080 px screen with an unlaid container gives FeedAdLoader(1080).
        val width = if (container.width > 0) container.width else DisplayHelper.getScreenWidth(activity)
        AppLifecycleScope().launch {
            loadAndRenderFeedAd(
                FeedAdLoader(width), activity, { currentFeedAd = it; onAdLoaded(it) },
                FeedAdRenderer(activity, container), location,
                ShowFeedAdCallback(onRender, onAdShown, autoRelease, onFinish), onFinish
            )
        }
    }

    /**
     * 成为会员后移除当前的信息流广告。
     */
    fun removeCurrentFeedAd(activity: Activity) {
        // Does nothing unless isNoAd now bars feed ads, so the ad stays while feed ads are still
        // allowed.
        if (!isNoAd(AdType.FEED)) return
        val ad = currentFeedAd ?: return
        // The field is cleared on the calling thread before posting, so a second call on that
        // thread finds null and does not destroy the ad again.
        currentFeedAd = null
        activity.runOnUiThread {
            ad.adView?.let { DisplayHelper.removeFromParent(it) }
            // Taking the ad out of the activity's release set keeps onDestroy from destroying it a
            // second time.
            autoReleaseMap[activity]?.removeAd(ad)
            ad.destroy()
        }
    }

    /**
     * No gate is checked here. onReward fires on onAdSuccess, and onReject receives the code both
     * from a render failure and from a failed load; the loaded ad itself is ignored.
     */
    fun startVideoAd(
        activity: Activity,
        location: String = "common",
        onReward: () -> Unit = VideoAdRewardNoop,
        onReject: (Int) -> Unit = VideoAdRejectNoop,
        onShow: () -> Unit = VideoAdShowNoop,
    ) {
        val renderCallback = object : AdRenderCallback {
            override fun onAdShow(ad: AdInstance, w: Int, h: Int) = onShow()
            override fun onAdSuccess() = onReward()
            override fun onAdFail(code: Int) = onReject(code)
        }
        AppLifecycleScope().launch {
            loadAndRenderAd<VideoAd>(
                VideoAdLoader(), activity, {}, VideoAdRenderer(activity), location, renderCallback, onReject
            )
        }
    }

    /**
     * Checks run in order: no-ad types, location lists, show limit, then a random draw.
     * nextFloat() lies in [0,1), so times 100 it lies in [0,100); a rate of 30 passes about 30% of
     * calls, 0 never passes, and 100 or more always passes.
     */
    private fun canShowInsertAd(location: String): Boolean {
        if (isNoAd(AdType.INSERT)) return false
        if (!isLocationAllowed(location, AdConfigCache.showInsertLocations, AdConfigCache.banInsertLocations)) return false
        // 上限为负数表示不限
        if (AdConfigCache.insertPopupMax in 0..insertShowCount) return false
        return Random.nextFloat() * 100 < AdConfigCache.insertPopupRate
    }

    /**
     * An "all" entry admits every location, but the ban list still wins: show [all] with ban
     * [main] refuses "main".
     */
    private fun isLocationAllowed(location: String, show: Array<String>, ban: Array<String>) =
        ("all" in show || location in show) && location !in ban

    /** 会员的免广告类型，或黑名单的无广告类型 */
    private fun isNoAd(type: String) =
        (AdConfigCache.checkIsNoAd() && type in AdConfigCache.vipNoTypes) ||
            (AdConfigCache.isBlack && type in AdConfigCache.blackNoTypes)
}
