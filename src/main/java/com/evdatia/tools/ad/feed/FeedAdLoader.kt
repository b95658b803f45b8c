/*
 * Requests one feed ad from TTAdSdk and suspends the caller until the SDK listener reports a
 * result, which it turns into an AdLoadState. Each load gets a random UUID request id. That id
 * tags the logs, the report events and the returned FeedAd, so later render and show reports can
 * be matched to this load. The ad slot is built from the configured feed ad id and the width given
 * to the constructor.
 */
package com.evdatia.tools.ad.feed

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.evdatia.tools.ToolInit
import com.evdatia.tools.ad.AdLoadState
import com.evdatia.tools.ad.AdLoader
import com.evdatia.tools.constant.AdStatus
import com.evdatia.tools.http.ReportHelper
import com.evdatia.tools.utils.LogUtils
import com.evdatia.tools.utils.helper.DisplayHelper
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 信息流广告加载器
 */
class FeedAdLoader(private val expectedWidth: Int): AdLoader {
    /**
     * A suspendCoroutine continuation may be resumed only once, so each path through the listener
     * below ends in exactly one resume call.
     */
    override suspend fun load(activity: Activity): AdLoadState {
        return suspendCoroutine { continuation ->
            val requestId = UUID.randomUUID().toString()
            LogUtils.d("EvdaTia.Tools.Init.AdLoad.Feed", "[$requestId]: play load...")
            // A new TTAdNative is created for each load and is bound to the activity passed in.
            val feedAdNative = TTAdSdk.getAdManager().createAdNative(activity)
            // 创建广告的request参数
            val adSlot = createFeedAdSlot(expectedWidth)
            feedAdNative.loadFeedAd(adSlot, object: TTAdNative.FeedAdListener{
                override fun onError(code: Int, message: String?) {
                    LogUtils.e("EvdaTia.Tools.Init.AdLoad.Feed", "[$requestId]: load error, code:$code, message:$message")
                    // The SDK error code goes into the last argument as a string; the other values
                    // are fixed for every load error.
                    ReportHelper.reportAdEvent(
                        requestId, ReportHelper.AdEventType.AdError, "-1",
                        ReportHelper.AdPositionType.Feed, "", "common", 0, "$code"
                    )
                    continuation.resume(AdLoadState.Error(AdStatus.ErrorAdLoadFailed, message))
                }

                override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                    // Only the first ad is used, in line with setAdCount(1); a null or empty list
                    // resumes with an error rather than a success.
                    val ad = ads?.firstOrNull()
                    if (ad == null) {
                        LogUtils.e("EvdaTia.Tools.Init.AdLoad.Feed", "[$requestId]: no ad return")
                        continuation.resume(
                            AdLoadState.Error(
                                AdStatus.ErrorAdLoadFailed,
                                "ads is empty, no ad will display."
                            )
                        )
                    } else {
                        LogUtils.d("EvdaTia.Tools.Init.AdLoad.Feed", "[$requestId]: load success")
                        // The load event is reported only when mediation exposes a best ecpm;
                        // without one the ad is still returned but no load event is sent.
                        ad.mediationManager?.bestEcpm?.let { item ->
                            val ecpm = ReportHelper.toCpmInt(item.ecpm)
                            ReportHelper.reportAdEvent(
                                requestId, ReportHelper.AdEventType.AdLoad, item.sdkName ?: "",
                                ReportHelper.AdPositionType.Feed, cpm = ecpm
                            )
                        }
                        continuation.resume(AdLoadState.Success(FeedAd(ad, requestId)))
                    }
                }
            })
        }
    }

    companion object {
        /**
         * The width argument is in pixels: the express size is converted to dp, while the image
         * size keeps the pixel value, and both heights are given as 0.
         */
        private fun createFeedAdSlot(width: Int): AdSlot {
            return AdSlot.Builder().apply {
                setCodeId(ToolInit.config.feedAdId)
                setExpressViewAcceptedSize(DisplayHelper.pxToDp(width).toFloat(), 0f)
                setImageAcceptedSize(width, 0)
                setAdCount(1)
                // Mediation settings turn sound on at full volume and enable bid notification.
                setMediationAdSlot(
                    MediationAdSlot.Builder().apply {
                        setMuted(false)
                        setVolume(1f)
                        setBidNotify(true)
                    }.build()
                )
            }.build()
        }
    }
}
