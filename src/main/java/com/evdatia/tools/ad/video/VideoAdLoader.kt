/*
 * Loads a reward video ad through the mediation SDK and turns the SDK's callback-based load into
 * one suspending call. Each load gets a fresh UUID request id. That id tags the logs, the error or
 * load report and the returned VideoAd, so the renderer's later show and close reports carry the
 * same id. The coroutine resumes with Error when loading fails or the cached ad is null. It
 * resumes with Success only once the ad is cached, not when it first loads.
 */
package com.evdatia.tools.ad.video

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.evdatia.tools.ToolInit
import com.evdatia.tools.ad.AdLoadState
import com.evdatia.tools.ad.AdLoader
import com.evdatia.tools.ad.AdUtils
import com.evdatia.tools.constant.AdStatus
import com.evdatia.tools.http.ReportHelper
import com.evdatia.tools.utils.LogUtils
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class VideoAdLoader : AdLoader {

    companion object {
        /**
         * This is a getter, so each access builds a new slot and reads the configured video id at
         * that moment. Playback is vertical and unmuted at full volume, with bid notification
         * turned on.
         */
        private val adSlotRewardVideo: AdSlot
            get() = AdSlot.Builder()
                .setCodeId(ToolInit.config.videoId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setMuted(false)
                        .setVolume(1f)
                        .setBidNotify(true)
                        .build(),
                )
                .build()
    }

    override suspend fun load(activity: Activity): AdLoadState = suspendCoroutine { cont ->
        val reqId = UUID.randomUUID().toString()
        val tag = "EvdaTia.Tools.Init.AdLoad.Video"
        LogUtils.d(tag, "[$reqId] play load ...")
        AdUtils.toast(activity, "加载中，请稍后~")
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(
            adSlotRewardVideo,
            object : TTAdNative.RewardVideoAdListener {
                // This callback does not resume. The caller keeps waiting for the cached callback,
                // which supplies the ad that is returned.
                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    LogUtils.d(tag, "[$reqId] load success, requestId.")
                }

                override fun onError(code: Int, message: String) {
                    LogUtils.e(tag, "[$reqId] load error, code $code, message $message.")
                    AdUtils.toast(activity, "广告加载失败，请重试~")
                    ReportHelper.reportAdEvent(
                        requestId = reqId,
                        eventType = ReportHelper.AdEventType.AdError,
                        adType = ReportHelper.AdPositionType.Video,
                        errorCode = code.toString(),
                    )
                    cont.resume(AdLoadState.Error(AdStatus.ErrorAdLoadFailed, message))
                }

                override fun onRewardVideoCached() {

                }

                override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                    if (ad == null) {
                        AdUtils.toast(activity, "广告加载失败，请重试~")
                        LogUtils.e(tag, "[$reqId] cached success, but ad is null.")
                        cont.resume(
                            AdLoadState.Error(
                                AdStatus.ErrorAdLoadFailed,
                                "video ad is null.",
                            ),
                        )
                        return
                    }
                    LogUtils.d(tag, "[$reqId] cached success")
                    // The load report is sent only when the mediation manager and its best eCPM
                    // are both present; a missing network name is sent as an empty string.
                    ad.mediationManager?.bestEcpm?.let { ecpm ->
                        ReportHelper.reportAdEvent(
                            requestId = reqId,
                            eventType = ReportHelper.AdEventType.AdLoad,
                            platformId = ecpm.sdkName ?: "",
                            adType = ReportHelper.AdPositionType.Video,
                            cpm = ReportHelper.toCpmInt(ecpm.ecpm),
                        )
                    }
                    cont.resume(AdLoadState.Success(VideoAd(ad, reqId)))
                }
            },
        )
    }
}
