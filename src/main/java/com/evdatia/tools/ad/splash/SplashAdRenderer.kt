/*
 * Connects a loaded SplashAd to the screen. It sets the SDK listener that reports the show event
 * and forwards show, click and close to the render callback, then puts the ad view into the
 * container.
 */
package com.evdatia.tools.ad.splash

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.evdatia.tools.ad.AdRenderCallback
import com.evdatia.tools.ad.AdRenderer
import com.evdatia.tools.http.ReportHelper
import com.evdatia.tools.utils.helper.DisplayHelper

class SplashAdRenderer(private val adContainer: ViewGroup) :
	AdRenderer<SplashAd, String, AdRenderCallback> {

	override fun render(
		ad: SplashAd,
		location: String,
		renderCallback: AdRenderCallback
	) {
		ad.splashAd.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
			override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
				// The success event carries the slot id, location and eCPM of the shown ad and is
				// skipped when that data is missing; onAdShow is called either way with 0, 0.
				ad.splashAd.mediationManager?.showEcpm?.let {

					ReportHelper.reportAdEvent(
						ad.requestId,
						ReportHelper.AdEventType.AdSuccess,
						it.sdkName ?: "",
						if (ad.coldLaunch) ReportHelper.AdPositionType.ColdSplash else ReportHelper.AdPositionType.Splash,
						it.slotId,
						location,
						ReportHelper.toCpmInt(it.ecpm)
					)
				}

				renderCallback.onAdShow(ad, 0, 0)
			}

			override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
				renderCallback.onAdClicked(ad)
			}

			override fun onSplashAdClose(
				csjSplashAd: CSJSplashAd,
				closeType: Int
			) {
				renderCallback.onAdClosed(ad)
			}
		})

		// A view that still has a parent cannot be added to another, so it is detached first, and
		// the container is then emptied so only this ad is shown. A null adView leaves the
		// container untouched.
		ad.adView?.let {
			//如果已经被加进去过了，先移除
			DisplayHelper.removeFromParent(it)

			//展示之前，把之前的载体中的广告view移走
			adContainer.removeAllViews()

			adContainer.addView(it)
		}
	}
}
