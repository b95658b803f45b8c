/*
 * Shows a loaded InsertAd full screen over the given activity and passes show and close events to
 * the render callback. If the mediation manager reports the ad not ready, nothing is shown and
 * onAdClosed fires at once, so callers handle both outcomes through one close path. Otherwise the
 * interaction listener is installed before the ad is shown.
 */
package com.evdatia.tools.ad.insert

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.evdatia.tools.ad.AdRenderCallback
import com.evdatia.tools.ad.AdRenderer
import com.evdatia.tools.http.ReportHelper
import com.evdatia.tools.http.ReportHelper.AdEventType
import com.evdatia.tools.http.ReportHelper.AdPositionType

class InsertAdRenderer(private val activity: Activity) : AdRenderer<InsertAd, String, AdRenderCallback> {
    override fun render(ad: InsertAd, location: String, renderCallback: AdRenderCallback) {
        val ttInterstitialAd = ad.ad

        val isReady = ttInterstitialAd.mediationManager.isReady

        if (isReady) {
            ttInterstitialAd.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    // The success report uses show-time ecpm, sdk name and slot id with this
                    // location, keyed by the request id from loading.
                    ttInterstitialAd.mediationManager?.showEcpm?.also { showEcpm ->
                        ReportHelper.reportAdEvent(ad.requestId, AdEventType.AdSuccess, showEcpm.sdkName ?: "",
                            if (ad.fullAd) AdPositionType.Full else AdPositionType.Insert, showEcpm.slotId, location,
                            cpm = ReportHelper.toCpmInt(showEcpm.ecpm)
                        )
                    }
                    // A full-screen ad passes 0 and 0 as its size.
                    renderCallback.onAdShow(ad, 0, 0)
                }

                override fun onAdVideoBarClick() {
                }

                override fun onAdClose() {
                    renderCallback.onAdClosed(ad)
                }

                override fun onSkippedVideo() {

                }

                override fun onVideoComplete() {

                }
            })

            // Called after the listener is set, so its callbacks are in place when the ad starts.
            ttInterstitialAd.showFullScreenVideoAd(activity)
        } else {
            renderCallback.onAdClosed(ad)
        }
    }
}
