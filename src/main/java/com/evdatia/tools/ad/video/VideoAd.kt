/*
 * Wraps a loaded reward video ad together with the request id it was loaded under; it has no view
 * of its own.
 */
package com.evdatia.tools.ad.video

import android.view.View
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.evdatia.tools.ad.AdInstance

class VideoAd(
    val nativeAd: TTRewardVideoAd,
    private val reqId: String,
) : AdInstance {

    override val requestId: String
        get() = reqId

    override val adView: View? = null

    override fun destroy() {
        nativeAd.mediationManager?.destroy()
    }
}
