/*
 * Holds a loaded full-screen video ad together with its request id and full-or-insert flag; it has
 * no embeddable view.
 */
package com.evdatia.tools.ad.insert

import android.view.View
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.evdatia.tools.ad.AdInstance

class InsertAd(val ad: TTFullScreenVideoAd, val fullAd: Boolean, private val reqId: String): AdInstance {
    override fun destroy() {
        ad.mediationManager?.destroy()
    }

    override val adView: View? get() {
        return null
    }

    override val requestId get() = reqId
}
