/*
 * Handlers for VIP dialog outcomes; deniedWithAd has an empty default body.
 */
package com.evdatia.tools.dialog

/**
 * 会员弹窗处理链
 */
interface VipDialogBlockChain {
    fun onAccept(afterCall: (reward: Int) -> Unit,exitFlow: Boolean = true)
    fun deniedWithAd(onReward: (reward: Int) -> Unit,exitFlow: Boolean =true) {

    }
    fun onDenied()
}
