/*
 * A single pass-through to the QMUI helper for the given activity.
 */
package com.evdatia.tools.utils.helper

import android.app.Activity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

object StatusBarHelper {
    /**
     * 沉浸式状态栏：内容延伸到状态栏下方，状态栏透明。
     */
    fun translucent(activity: Activity) {
        QMUIStatusBarHelper.translucent(activity)
    }
}
