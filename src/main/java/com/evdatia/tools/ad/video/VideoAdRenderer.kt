/*
 * Shows a loaded reward video ad and turns the SDK's interaction events into report events and
 * AdRenderCallback calls. render first checks that the mediation manager is ready. It then
 * installs a listener whose flag records whether a valid reward arrived, and only then starts
 * playback. While the ad is on screen, an optional custom view from ToolInit is laid over the top
 * activity's content; it is removed when the video completes or the ad closes. The outcome is
 * decided at close: success if a valid reward arrived, failure otherwise.
 */
package com.evdatia.tools.ad.video

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.evdatia.tools.R
import com.evdatia.tools.ToolInit
import com.evdatia.tools.ad.AdRenderCallback
import com.evdatia.tools.ad.AdRenderer
import com.evdatia.tools.ad.AdUtils
import com.evdatia.tools.constant.AdStatus
import com.evdatia.tools.http.ReportHelper
import com.evdatia.tools.utils.LogUtils

class VideoAdRenderer(
    private val activity: Activity,
) : AdRenderer<VideoAd, String, AdRenderCallback> {

    /**
     * Adds nothing when there is no top activity or no custom view, or when onCreateView returns
     * null. The fixed view id is what lets removeCustomFloatView find this view later.
     */
    private fun attachCustomFloatView() {
        val topActivity = ToolInit.topActivity ?: return
        val customView = ToolInit.videoCustomView ?: return
        val inflater = LayoutInflater.from(activity)
        val view = customView.onCreateView(inflater) ?: return
        customView.onViewCreated(view)
        view.id = R.id.id_reward_custom_float_view
        val contentView = topActivity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        contentView.addView(view)
    }

    /**
     * Returns without change when no view with the fixed id is in the content frame. Because of
     * this, being called from both onVideoComplete and onAdClose removes the view at most once.
     */
    private fun removeCustomFloatView() {
        val topActivity = ToolInit.topActivity ?: return
        val contentView = topActivity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        val customView = contentView.findViewById<View>(R.id.id_reward_custom_float_view) ?: return
        contentView.removeView(customView)
    }

    override fun render(ad: VideoAd, location: String, renderCallback: AdRenderCallback) {
        val tag = "EvdaTia.Tools.Init.AdLoad.Video"
        val manager = ad.nativeAd.mediationManager
        // When the manager is not ready, render fails at once with ErrorRewardAdNotReady and the
        // ad is never shown, so no listener callbacks follow.
        if (!manager.isReady) {
            AdUtils.toast(activity, "广告加载失败，请重试~")
            LogUtils.d(tag, "empty ad, skip")
            renderCallback.onAdFail(AdStatus.ErrorRewardAdNotReady)
            return
        }

        ad.nativeAd.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            // Starts as false, so an ad closed before any reward arrives is reported as an exit
            // and a failure.
            var success = false

            override fun onAdVideoBarClick() {}

            override fun onAdShow() {
                LogUtils.d(tag, "show success")
                // The show report uses the event type AdClick and is skipped when no show eCPM is
                // available. The float view and onAdShow below run in either case.
                ad.nativeAd.mediationManager?.showEcpm?.let { ecpm ->
                    ReportHelper.reportAdEvent(
                        requestId = ad.requestId,
                        eventType = ReportHelper.AdEventType.AdClick,
                        platformId = ecpm.sdkName ?: "",
                        adType = ReportHelper.AdPositionType.Video,
                        adSlotId = ecpm.slotId,
                        location = location,
                        cpm = ReportHelper.toCpmInt(ecpm.ecpm),
                    )
                }

                attachCustomFloatView()
                renderCallback.onAdShow(ad, 0, 0)
            }

            // Only a valid reward marks success.
            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, p2: Bundle?) {
                // Each arrival overwrites the flag, so the last reported validity decides the
                // outcome at close.
                LogUtils.d(tag, "cpm success $isRewardValid")
                success = isRewardValid
            }

            @Suppress("OVERRIDE_DEPRECATION")
            override fun onRewardVerify(
                rewardValid: Boolean,
                rewardAmount: Int,
                rewardName: String?,
                errorCode: Int,
                errorMsg: String?,
            ) {
            }

            override fun onAdClose() {
                LogUtils.d(tag, "close, success: $success")
                removeCustomFloatView()
                // On success, AdSuccess is reported and onAdSuccess is called. Otherwise, AdExit
                // is reported and onAdFail receives ErrorRewardAdInvalid.
                if (success) {
                    ad.nativeAd.mediationManager?.showEcpm?.let { ecpm ->
                        ReportHelper.reportAdEvent(
                            requestId = ad.requestId,
                            eventType = ReportHelper.AdEventType.AdSuccess,
                            platformId = ecpm.sdkName ?: "",
                            adType = ReportHelper.AdPositionType.Video,
                            adSlotId = ecpm.slotId,
                            location = location,
                            cpm = ReportHelper.toCpmInt(ecpm.ecpm),
                        )
                    }
                    renderCallback.onAdSuccess()
                } else {
                    ad.nativeAd.mediationManager?.showEcpm?.let { ecpm ->
                        ReportHelper.reportAdEvent(
                            requestId = ad.requestId,
                            eventType = ReportHelper.AdEventType.AdExit,
                            platformId = ecpm.sdkName ?: "",
                            adType = ReportHelper.AdPositionType.Video,
                            adSlotId = ecpm.slotId,
                            location = location,
                            cpm = ReportHelper.toCpmInt(ecpm.ecpm),
                        )
                    }
                    renderCallback.onAdFail(AdStatus.ErrorRewardAdInvalid)
                }
            }

            override fun onVideoComplete() {
                LogUtils.d(tag, "complete success")
                removeCustomFloatView()
            }

            override fun onVideoError() {
                LogUtils.d(tag, "show error")
                AdUtils.toast(activity, "广告加载失败，请重试~")
                renderCallback.onAdFail(AdStatus.ErrorRewardAdVideoError)
            }

            override fun onSkippedVideo() {
                LogUtils.d(tag, "operate skip")
            }
        })

        // The ad is shown only after the listener is set, so the show and close events of this
        // playback reach it.
        ad.nativeAd.showRewardVideoAd(activity);
    }

}
