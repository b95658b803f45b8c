/*
 * Requests one runtime permission through TedPermission and reports the result to the caller's
 * callbacks, logging each result. If the user denies it, the library shows a dialog built from the
 * given message and from the close and go-to-settings button texts.
 */
package com.evdatia.tools.utils

import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission

object PermissionUtils {
    fun gainPermission(
        permission: String,
        onSuccess: () -> Unit = {},
        onError: () -> Unit = {}
    ) {
        TedPermission.create()
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    // The caller's callback runs before the log line, so an exception thrown from
                    // onSuccess or onError skips the log.
                    onSuccess()
                    LogUtils.d("EvdaTia.Tools.Permission", "$permission gain success")
                }

                override fun onPermissionDenied(deniedPermissions: List<String>) {
                    onError()
                    LogUtils.w("EvdaTia.Tools.Permission", "$permission gain error")
                }
            })
            .setDeniedMessage("如果您拒绝权限，您将无法使用此功能")
            .setDeniedCloseButtonText("关闭")
            .setGotoSettingButtonText("去设置")
            .setPermissions(permission)
            .check()
    }
}
