/*
 * Offers a VIP dialog through the host callback and ties its choices to rewarded video ads.
 * Accepting plays a video; only a result equal to AdStatus.Success records the dialog as shown and
 * advances. Other results advance only if exitFlow is set. Declining with an ad advances after a
 * reward or under the same exitFlow rule, without recording the flag. A plain decline just
 * advances.
 */
package com.evdatia.tools.workflow

import android.app.Activity
import com.evdatia.tools.ad.AdUtils
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.constant.AdStatus
import com.evdatia.tools.dialog.VipDialogBlockChain
import com.evdatia.tools.utils.LogUtils

class VipDialogNode(
    private val activity: Activity,
    private val callback: WorkFlows.MainFlowCallback
) : WorkFlowNode {
    override fun enterCondition(): Boolean {
        return !AdLocalCache.isVipDialogShowed && !activity.isFinishing && !activity.isDestroyed
    }

    override fun enter(workFlow: WorkFlow) {
        // Rechecked at entry; if the activity is finishing, the flow skips to the next node
        // without showing the dialog.
        if (activity.isFinishing || activity.isDestroyed) {
            LogUtils.d(
                "EvdaTia.Tools.WorkFlow",
                "VipDialogNode enter, but activity is destroyed, skip."
            )
            exit(workFlow)
        } else {
            callback.showVipDialog(object : VipDialogBlockChain {
                override fun onAccept(afterCall: (reward: Int) -> Unit, exitFlow: Boolean) {
                    // Wraps the caller's callback so it sees the result first, before the flag is
                    // set or the flow moves on.
                    val rewardCall: (reward: Int) -> Unit = { reward ->
                        afterCall(reward)
                        if (reward == AdStatus.Success) {
                            AdLocalCache.isVipDialogShowed = true
                            exit(workFlow)
                        } else if (exitFlow) {
                            exit(workFlow)
                        }
                    }
                    AdUtils.startVideoAd(activity,
                        onReward = {
                            rewardCall(AdStatus.Success)
                        },
                        onReject = {
                            rewardCall(it)
                        }
                    )
                }

                override fun deniedWithAd(onReward: (reward: Int) -> Unit, exitFlow: Boolean) {
                    AdUtils.startVideoAd(activity, onReward = {
                        onReward(AdStatus.Success)
                        exit(workFlow)
                    }, onReject = {
                        onReward(it)
                        if (it == AdStatus.Success) {
                            exit(workFlow)
                        } else if (exitFlow) {
                            exit(workFlow)
                        }
                    })
                }

                // A plain refusal leaves isVipDialogShowed unset, so a later run offers the dialog
                // again.
                override fun onDenied() {
                    exit(workFlow)
                }
            })
            LogUtils.d(
                "EvdaTia.Tools.WorkFlow",
                "VipDialogNode enter, show vip dialog."
            )
        }
    }
}
