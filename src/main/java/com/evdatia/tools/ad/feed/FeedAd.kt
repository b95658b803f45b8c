/*
 * Wraps a loaded TTFeedAd with the request id assigned when it was loaded, exposing its view and
 * passing destroy on to the SDK object as an AdInstance.
 */
package com.evdatia.tools.ad.feed

import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.evdatia.tools.ad.AdInstance

/**
 * 信息流广告
 */
class FeedAd(val nativeAd: TTFeedAd, private val reqId: String): AdInstance {

    override val adView: View?
        get() = nativeAd.adView

    override val requestId: String
        get() = reqId

    override fun destroy() {
        nativeAd.destroy()
    }

}
