package com.evdatia.tools.ad

import android.app.Activity
import com.evdatia.tools.ad.feed.FeedAd
import com.evdatia.tools.utils.LogUtils

/**
 * 加载并渲染信息流（Feed）广告。
 *
 * 加载成功时将广告作为 [FeedAd] 通知 [onAdLoaded]，并交给渲染器绘制；
 * 加载失败时记录错误码并调用 [onAdFinished]。
 *
 * @param adLoader 具体的广告加载器实现。
 * @param activity 当前使用的 Activity。
 * @param onAdLoaded 当广告加载成功时的回调。
 * @param renderer 广告渲染组件。
 * @param location 广告位置标识。
 * @param renderCallback 广告渲染过程中的细粒度回调。
 * @param onAdFinished 广告加载失败时的回调。
 */
suspend fun loadAndRenderFeedAd(
    adLoader: AdLoader,
    activity: Activity,
    onAdLoaded: (AdInstance) -> Unit,
    renderer: AdRenderer<FeedAd, String, AdRenderCallback>,
    location: String,
    renderCallback: AdRenderCallback,
    onAdFinished: () -> Unit,
) {
    // 发起加载请求
    val loadResult = adLoader.load(activity)
    // The failure path calls onAdFinished without the error code, so callers cannot tell a failed
    // load from a finished ad.
    when (loadResult) {
        is AdLoadState.Success -> {
            LogUtils.i("EvdaTia.Tools.Init.AdLoad", "ad load success")
            // Throws ClassCastException if the loader returns a non-FeedAd instance, skipping both
            // callbacks.
            val ad = loadResult.ad as FeedAd // 获取广告对象

            // 分发事件
            // 通知加载成功
            onAdLoaded(ad)
            
            // 触发渲染引擎
            renderer.render(ad, location, renderCallback)
        }

        is AdLoadState.Error -> {
            // 异常处理：记录错误码
            LogUtils.e("EvdaTia.Tools.Init.AdLoad", "ad load fail,${loadResult.code}")
            
            // This is the only path that calls onAdFinished; on success, finishing is left to the
            // render callback.
            onAdFinished()
        }
    }
}
