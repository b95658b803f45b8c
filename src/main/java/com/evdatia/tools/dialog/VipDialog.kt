/*
 * Builds a dialog from a layout the caller supplies and wires its confirm and cancel views. Each
 * tap first sends an event through SendRnUtils and then hands control to the caller. The confirm
 * handler also receives a dismiss callback, so the caller decides when the dialog closes.
 */
package com.evdatia.tools.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.evdatia.tools.R
import com.evdatia.tools.constant.RnEventType
import com.evdatia.tools.utils.SendRnUtils
import com.evdatia.tools.utils.onThrottleClick

/**
 * 促会员广告弹窗
 */
object VipDialog {

    fun showVipDialog(
        activity: Activity,
        dialogLayoutId: Int,
        confirmViewId: Int,
        cancelViewId: Int,
        styleId: Int = R.style.DialogStyle,
        onConfirm: ((() -> Unit) -> Unit),
        onCancel: () -> Unit = {},
    ) {
        val dialog = CustomDialog(activity, styleId)

        // 获取布局的 View 对象
        val dialogView = LayoutInflater.from(activity).inflate(dialogLayoutId, null)

        val btnConfirm: View? = dialogView.findViewById(confirmViewId)
        val btnCancel: View? = dialogView.findViewById(cancelViewId)

        // 实现点击逻辑
        btnConfirm?.onThrottleClick {
            SendRnUtils(activity.application).sendEvent(RnEventType.VIP_VIDEO_SUCCESS)
            // The dialog stays open until onConfirm calls the passed lambda; if it never does,
            // only the back key can close it.
            onConfirm {
                dialog.dismiss()
            }
        }
        btnCancel?.onThrottleClick {
            SendRnUtils(activity.application).sendEvent(RnEventType.VIP_VIDEO_CANCEL)
            dialog.dismiss()
            onCancel()
        }

        // 配置并显示
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(dialogView)

        // Skips showing on a finishing activity, so the dialog is built but never shown.
        if (!activity.isFinishing) {
            dialog.show()
        }
    }
}
