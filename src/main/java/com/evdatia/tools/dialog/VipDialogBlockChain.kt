package com.evdatia.tools.dialog

/**
 * 会员弹窗处理链
 */
interface VipDialogBlockChain {
    fun onAccept(afterCall: (adType: Int) -> Unit,exitFlow: Boolean = true)
    /**
     * The default body does nothing, so implementations that omit it never call onReward.
     */
    fun deniedWithAd(onReward: (adType: Int) -> Unit,exitFlow: Boolean =true) {

    }
    fun onDenied()
}
