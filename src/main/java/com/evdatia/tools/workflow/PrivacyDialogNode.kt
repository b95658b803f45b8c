/*
 * Shows the privacy dialog through the host callback only while consent is not yet recorded. On
 * acceptance the workflow resumes, and on refusal the process ends. The flag stored on accept is
 * what makes later runs skip this node.
 */
package com.evdatia.tools.workflow

import android.app.Activity
import com.evdatia.tools.ad.PrivacyDialogBlockChain
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.utils.LogUtils
import kotlin.system.exitProcess

/**
 * 隐私政策弹窗结点
 */
class PrivacyDialogNode(
    private val activity: Activity,
    private val callback: WorkFlows.MainFlowCallback
) : WorkFlowNode {
    override fun enterCondition(): Boolean {
        return !AdLocalCache.isPrivacyAgree && !activity.isFinishing && !activity.isDestroyed
    }

    override fun enter(workFlow: WorkFlow) {
        // Rechecked at entry; if the activity is finishing, the flow skips straight to the next
        // node with no dialog.
        if (activity.isFinishing || activity.isDestroyed) {
            LogUtils.d(
                "EvdaTia.Tools.WorkFlow",
                "PrivacyDialogNode enter, but activity is destroyed, skip."
            )
            exit(workFlow)
        } else {
            callback.showPrivacyDialog(object : PrivacyDialogBlockChain {
                override fun onAccept(afterCall: () -> Unit) {
                    AdLocalCache.isPrivacyAgree = true
                    LogUtils.d("EvdaTia.Tools.WorkFlow", "PrivacyDialog onAccept.")
                    // The caller's follow-up runs before exit, so it completes before the next
                    // node is entered.
                    afterCall()
                    exit(workFlow)
                }

                override fun onDenied() {
                    // Refusal ends the app, so the workflow never continues past this node.
                    android.os.Process.killProcess(android.os.Process.myPid())
                    exitProcess(0)
                }
            })
            LogUtils.d(
                "EvdaTia.Tools.WorkFlow",
                "PrivacyDialogNode enter, show privacy dialog."
            )
        }
    }
}
