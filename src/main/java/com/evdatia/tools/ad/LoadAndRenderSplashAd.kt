/*
 * Loads one splash ad, then either hands it to onAdLoaded and renders it, or on a load error calls
 * onAdFinished; location and renderCallback go straight to the renderer.
 */
package com.evdatia.tools.ad

import android.app.Activity

import com.evdatia.tools.ad.splash.SplashAd
import com.evdatia.tools.utils.LogUtils

suspend fun loadAndRenderSplashAd(
    adLoader: AdLoader,
    activity: Activity,
    onAdLoaded:(AdInstance)->Unit,
    renderer: AdRenderer<SplashAd, String, AdRenderCallback>,
    location: String,
    renderCallback: AdRenderCallback,
    onAdFinished: () -> Unit,
) {
    when (val ret = adLoader.load(activity)) {
        is AdLoadState.Success -> {
            LogUtils.i("EvdaTia.Tools.Init.AdLoad", "ad load success")
            // A successful load must carry a SplashAd, or this cast throws.
            val ad = ret.ad as SplashAd
            onAdLoaded(ad)
            renderer.render(ad, location, renderCallback)
        }
        is AdLoadState.Error -> {
            LogUtils.e("EvdaTia.Tools.Init.AdLoad", "ad load fail," + ret.code)
            onAdFinished()
        }
    }
}
