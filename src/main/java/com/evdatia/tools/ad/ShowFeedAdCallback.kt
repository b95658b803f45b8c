/*
 * Adapts feed ad render events to plain lambdas and keeps the auto-release tracker in step: shown
 * ads are registered and closed ads are removed.
 */
package com.evdatia.tools.ad

/**
 * 信息流广告的渲染回调，转发渲染、展示与关闭事件，并维护自动释放登记。
 */
internal class ShowFeedAdCallback(
    private val onRender: (AdInstance, Float, Float) -> Unit,                   // 渲染完成回调，携带广告实例与尺寸信息
    private val onAdShown: (AdInstance, Int, Int) -> Unit, // 展示回调，携带广告实例与宽高
    private val adAutoRelease: AdAutoRelease,                // 自动释放监控器
    private val onAdFinished: () -> Unit,                  // 广告关闭通知
): AdRenderCallback {
    override fun onAdRender(ad: AdInstance, w: Float, h: Float) { onRender(ad, w, h) }
    
    /**
     * Registration happens only on show, not on render, so a rendered ad that never shows is never
     * tracked.
     */
    override fun onAdShow(ad: AdInstance, w: Int, h: Int) {
        onAdShown(ad, w, h)
        adAutoRelease.addAd(ad) // 登记到自动释放监控
    }

    override fun onAdClosed(ad: AdInstance) {
        onAdFinished()
        adAutoRelease.removeAd(ad) // 从自动释放监控中移除
    }
}
