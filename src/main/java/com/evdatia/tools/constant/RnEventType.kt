/*
 * Event name strings that VipDialog sends from its confirm and cancel buttons.
 */
package com.evdatia.tools.constant

object RnEventType {
    /**
     * 会员领取成功
     */
    const val VIP_VIDEO_SUCCESS = "VIP_VIDEO_SUCCESS"

    /**
     * 会员领取取消
     */
    const val VIP_VIDEO_CANCEL = "VIP_VIDEO_CANCEL"
}
