/*
 * Turns ad render events into two plain callbacks posted to the activity's UI thread; a failed
 * show and a close both end in onAdFinished.
 */
package com.evdatia.tools.ad

import android.app.Activity

/**
 * 开屏广告渲染回调：展示时回调 onAdShow，展示失败或关闭时回调 onAdFinished，均切到主线程执行
 */
class SplashAdRenderCallback(private val activity: Activity, private val onAdShow: () -> Unit, private val onAdFinished: () -> Unit) : AdRenderCallback {

    override fun onAdShow(ad: AdInstance, w: Int, h: Int) {
        super.onAdShow(ad, w, h)
        activity.runOnUiThread(onAdShow)
    }

    override fun onAdShowFail(code: Int, message: String) {
        super.onAdShowFail(code, message)
        activity.runOnUiThread(onAdFinished)
    }

    /**
     * Unlike the other two overrides, this one skips the super call.
     */
    override fun onAdClosed(ad: AdInstance) {
        activity.runOnUiThread(onAdFinished)
    }
}
