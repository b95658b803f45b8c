package com.evdatia.tools.ad

import android.app.Activity
import com.evdatia.tools.utils.LogUtils

/**
 * 加载并渲染广告。
 *
 * 该函数首先调用给定的广告加载器去请求数据，
 * 若加载成功则调用 [onAdLoaded] 回调，并利用 [AdRenderer] 进行渲染逻辑，
 * 若加载失败则打印错误码并调用 [onAdLoadFailed]。
 *
 * @param adLoader 广告加载器引擎。
 * @param activity 加载广告所用的 Activity。
 * @param onAdLoaded 广告数据模型加载请求成功后通知回调。
 * @param renderer UI 渲染引擎。
 * @param location 广告位置标识。
 * @param renderCallback 各阶段回调代理接口对象。
 * @param onAdLoadFailed 广告加载失败时的回调，携带错误码。
 */
suspend inline fun <reified AD : AdInstance> loadAndRenderAd(
    adLoader: AdLoader,
    activity: Activity,
    onAdLoaded: (AD) -> Unit,
    renderer: AdRenderer<AD, String, AdRenderCallback>,
    location: String,
    renderCallback: AdRenderCallback,
    onAdLoadFailed: (Int) -> Unit,
) {
    val loadResult = adLoader.load(activity)
    when (loadResult) {
        is AdLoadState.Success -> {
            LogUtils.i("EvdaTia.Tools.Init.AdLoad", "ad load success")
            // Unchecked cast on a reified type; a loaded ad of another type fails here before
            // either callback runs.
            val ad = loadResult.ad as AD

            // The load callback fires before rendering starts, so it sees the ad before any render
            // callback does.
            onAdLoaded(ad)
            renderer.render(ad, location, renderCallback)
        }
        is AdLoadState.Error -> {
            LogUtils.e("EvdaTia.Tools.Init.AdLoad", "ad load fail,${loadResult.code}")
            // Only the numeric code is passed on; no other error detail leaves this function.
            onAdLoadFailed(loadResult.code)
        }
    }
}
