/*
 * Shows an interstitial ad at the given location, and when the ad call reports back, exits so the
 * workflow moves on to its next node.
 */
package com.evdatia.tools.workflow

import android.app.Activity
import com.evdatia.tools.ad.AdUtils
import com.evdatia.tools.utils.LogUtils

/**
 * 插屏广告结点
 */
class InsertNode(private val activity: Activity, private val location: String) : WorkFlowNode {

    override fun enter(workFlow: WorkFlow) {
        LogUtils.d("EvdaTia.Tools.WorkFlow", "InterstitialNode enter.")
        AdUtils.startInsertAd(activity, location = location, callback = {
            exit(workFlow)
        })
    }
}
