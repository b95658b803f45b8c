/*
 * Shows a loaded FeedAd inside a container by attaching the SDK dislike and express-render
 * listeners and then calling render. Only express ads are supported; any other ad fails at once
 * through the callback. A render success moves the ad view into the container on the UI thread.
 * The first show of each request id sends a success report, and a dislike clears the container and
 * destroys the ad. Request ids that were already reported are kept in a companion-object set that
 * all renderer instances share.
 */
package com.evdatia.tools.ad.feed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.evdatia.tools.ad.AdRenderCallback
import com.evdatia.tools.ad.AdRenderer
import com.evdatia.tools.http.ReportHelper
import com.evdatia.tools.utils.LogUtils
import com.evdatia.tools.utils.helper.DisplayHelper

class FeedAdRenderer(internal val activity: Activity, internal val adContainer: ViewGroup):
    AdRenderer<FeedAd, String, AdRenderCallback> {
    override fun render(ad: FeedAd, location: String, renderCallback: AdRenderCallback) {

        val nativeAd = ad.nativeAd
        // Both listeners are attached before nativeAd.render() is called at the end of this
        // branch, so render and show results reach them.
        if (nativeAd.mediationManager.isExpress) {
            // 设置广告的不喜欢回调
            nativeAd.setDislikeCallback(
                activity,
                object : TTAdDislike.DislikeInteractionCallback {
                    override fun onShow() {}
                    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                        LogUtils.d("EvdaTia.Tools.Init.AdLoad.Feed", "dislike click")
                        adContainer.removeAllViews()
                        // Drops the request id from the shared report set before destroying the
                        // ad, so the set does not keep ids of closed ads.
                        reportedRequestIdSet.remove(ad.requestId)
                        ad.destroy()
                        renderCallback.onAdClosed(ad)
                    }

                    override fun onCancel() {}
                })
            nativeAd.setExpressRenderListener(object: MediationExpressRenderListener {

                override fun onRenderSuccess(view: View?, adWidth: Float, adHeight: Float, isExpress: Boolean) {
                    // The view that gets attached is ad.adView from the SDK object, not the view
                    // argument of this callback.
                    val adView = ad.adView
                    LogUtils.d("EvdaTia.Tools.Init.AdLoad.Feed", "feed ad width: $adWidth, height: $adHeight")
                    if (adView != null) {
                        renderCallback.onAdRender(ad, adWidth, adHeight)
                        val lp = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // Detaching first prevents addView from throwing because the view still
                        // has a parent, for example when the same ad renders again.
                        DisplayHelper.removeFromParent(adView)
                        // runOnUiThread runs the block at once when already on the UI thread, and
                        // otherwise posts it there.
                        activity.runOnUiThread {
                            adContainer.removeAllViews()
                            adContainer.addView(adView, lp)
                        }
                    } else {
                        LogUtils.w("EvdaTia.Tools.Init.AdLoad.Feed", "render success, but adView is null")
                    }
                }

                override fun onRenderFail(view: View?, message: String?, code: Int) {
                    LogUtils.w("EvdaTia.Tools.Init.AdLoad.Feed", "render error code $code, message $message`")
                    renderCallback.onAdShowFail(code, message ?: "")
                }

                override fun onAdShow() {
                    LogUtils.e("EvdaTia.Tools.Init.AdLoad.Feed", "show success")

                    // The success report is sent at most once per request id, even if onAdShow
                    // fires again; the id is recorded only when a show ecpm is present.
                    if (!reportedRequestIdSet.contains(ad.requestId)) {
                        ad.nativeAd.mediationManager?.showEcpm?.let {
                            ReportHelper.reportAdEvent(
                                ad.requestId, ReportHelper.AdEventType.AdSuccess, it.sdkName ?: "",
                                ReportHelper.AdPositionType.Feed, it.slotId, location,
                                ReportHelper.toCpmInt(it.ecpm)
                            )
                            reportedRequestIdSet.add(ad.requestId)
                        }

                    }
                    // Posting delays reading the container size until queued UI work, such as the
                    // addView above, has run.
                    adContainer.post {
                        renderCallback.onAdShow(ad, adContainer.width, adContainer.height)
                    }

                }

                override fun onAdClick() {
                    renderCallback.onAdClicked(ad)
                }
            })

            nativeAd.render()
        } else {
            // Self-rendered (non-express) ads are rejected with code -1 and a message saying they
            // are not supported yet.
            renderCallback.onAdShowFail(-1, "自渲染暂不支持")
        }


    }

    companion object {
        /**
         * Request ids whose show success has already been reported; the set lives for the whole
         * process.
         */
        private val reportedRequestIdSet = hashSetOf<String>()
    }
}
