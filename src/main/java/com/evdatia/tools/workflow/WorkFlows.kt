/*
 * startMainFlow builds a SequenceWorkFlow over three nodes and gives the page's callback to the
 * two dialog nodes. onFlowComplete is passed as the completion handler, and the insert node uses
 * location "main".
 */
package com.evdatia.tools.workflow

import android.app.Activity
import com.evdatia.tools.ad.PrivacyDialogBlockChain
import com.evdatia.tools.dialog.VipDialogBlockChain
import com.evdatia.tools.utils.LogUtils

/**
 * 应用内置的工作流。
 */
object WorkFlows {

    /**
     * 主流程中由页面负责的弹窗。
     */
    interface MainFlowCallback {
        fun showPrivacyDialog(chain: PrivacyDialogBlockChain)
        fun showVipDialog(chain: VipDialogBlockChain)
        /**
         * The default only logs; override it to act when the flow ends.
         */
        fun onFlowComplete() {
            LogUtils.d("EvdaTia.Tools.WorkFlow", "main flow complete.")
        }
    }

    /**
     * 主流程：隐私弹窗 -> 会员弹窗 -> 插屏广告。
     */
    fun startMainFlow(activity: Activity, callback: MainFlowCallback) {
        // The flow starts at once and no reference to it is kept here.
        SequenceWorkFlow(
            listOf(
                PrivacyDialogNode(activity, callback),
                VipDialogNode(activity, callback),
                InsertNode(activity, "main"),
            ),
            callback::onFlowComplete
        ).start()
    }
}
