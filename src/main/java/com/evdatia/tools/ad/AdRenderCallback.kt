/*
 * Empty default bodies let callers override only the stages they need. Render sizes are floats and
 * shown sizes are ints.
 */
package com.evdatia.tools.ad

/**
 * 广告渲染各阶段回调，默认空实现，按需覆写。
 */
interface AdRenderCallback {
    fun onAdRender(ad: AdInstance, w: Float, h: Float) {}
    fun onAdShow(ad: AdInstance, w: Int, h: Int) {}
    fun onAdShowFail(code: Int, message: String) {}
    fun onAdClosed(ad: AdInstance) {}
    fun onAdClicked(ad: AdInstance) {}
    fun onAdFail(code: Int) {}
    fun onAdSuccess() {}
}
