// Stand-in for the QQ open SDK (Tencent): a sign-in service, not rebuilt; keeps the permission flag.
package com.tencent.tauth

object Tencent {
    var permissionGranted = false
        private set

    @JvmStatic fun setIsPermissionGranted(granted: Boolean) { permissionGranted = granted }
}
