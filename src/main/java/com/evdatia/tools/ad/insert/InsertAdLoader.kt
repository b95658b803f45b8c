/*
 * Loads a ByteDance full-screen video ad for either the full-ad slot or the insert slot, turning
 * the SDK's listener callbacks into one suspend result. load builds an AdSlot from ToolInit config
 * and tags the request with a random UUID used in logs and reports. It resumes with Error on
 * onError, or with Success wrapping an InsertAd once the video is cached. The load-only callback
 * just logs.
 */
package com.evdatia.tools.ad.insert

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.evdatia.tools.ToolInit
import com.evdatia.tools.ad.AdLoadState
import com.evdatia.tools.ad.AdLoader
import com.evdatia.tools.constant.AdStatus
import com.evdatia.tools.http.ReportHelper
import com.evdatia.tools.http.ReportHelper.AdEventType
import com.evdatia.tools.http.ReportHelper.AdPositionType
import com.evdatia.tools.utils.LogUtils
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class InsertAdLoader(private val fullAd: Boolean): AdLoader {
    companion object {

        /**
         * fullAd picks the code id: fullAdId when true, insertId otherwise. Mediation is set
         * unmuted at full volume with bid notification on.
         */
        private fun getAdSlotInterstitial(fullAd: Boolean) : AdSlot {
            return AdSlot.Builder()
                .setCodeId(if (fullAd) ToolInit.config.fullAdId else ToolInit.config.insertId)
                .setOrientation(TTAdConstant.VERTICAL)
                // mediation 配置
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                    // 设置是否静音默认 false播放声音
                        .setMuted(false)
                        .setVolume(1.0F)
                        .setBidNotify(true)
                        .build()
                ).build()
        }
    }

    override suspend fun load(activity: Activity): AdLoadState {
        // The caller stays suspended until onError or the cached callback resumes it.
        return suspendCoroutine {
            // A fresh id is made for each load call; it tags the error or load report and travels
            // in InsertAd so the renderer's show report uses the same id.
            val requestId = UUID.randomUUID().toString()
            val logTag = if (fullAd) "EvdaTia.Tools.Init.AdLoad.Full" else "EvdaTia.Tools.Init.AdLoad.Insert"
            LogUtils.d(logTag, "[$requestId] play load ...")

            val adNative = TTAdSdk.getAdManager().createAdNative(activity)
            adNative.loadFullScreenVideoAd(getAdSlotInterstitial(fullAd), object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    LogUtils.e(logTag, "[$requestId] load error, code $code, message $message")
                    // The numeric SDK error code is sent as a string under the Full or Insert
                    // position.
                    ReportHelper.reportAdEvent(requestId, AdEventType.AdError,
                        adType = if (fullAd) AdPositionType.Full else AdPositionType.Insert, errorCode = code.toString())
                    it.resume(AdLoadState.Error(AdStatus.ErrorAdLoadFailed, message))
                }

                @Deprecated("Deprecated in Java")
                override fun onFullScreenVideoCached() {
                }

                // Loaded but not yet cached, so success waits for the cached callback and the
                // renderer receives a playable ad.
                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                    LogUtils.d(logTag, "[$requestId] full screen load")
                }

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
                    LogUtils.d(logTag, "[$requestId] load cached success. requestId")
                    // The load report is skipped when the mediation manager or bestEcpm is null,
                    // but the coroutine is still resumed below.
                    ad.mediationManager?.bestEcpm?.also { bestEcpm ->
                        ReportHelper.reportAdEvent(requestId, AdEventType.AdLoad,
                            bestEcpm.sdkName ?: "", if (fullAd) AdPositionType.Full else AdPositionType.Insert, cpm = ReportHelper.toCpmInt(bestEcpm.ecpm))
                    }
                    // Success carries the request id so show-time reports join up with this load.
                    it.resume(AdLoadState.Success(InsertAd(ad, fullAd, requestId)))
                }
            })
        }
    }
}
