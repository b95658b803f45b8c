// Stand-in for the Umeng share SDK's API object (activity results, platform user info): a sign-in service, not rebuilt.
package com.umeng.socialize

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.umeng.socialize.bean.SHARE_MEDIA
import java.util.UUID

class UMShareAPI private constructor(private val packageName: String) {
    /** The last forwarded activity result: request code, result code, data. */
    var lastResult: Triple<Int, Int, Intent?>? = null
        private set

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) { lastResult = Triple(requestCode, resultCode, data) }

    /** Answers on the main looper: start then complete with the platform's user map; a null platform is an error. */
    fun getPlatformInfo(activity: Activity?, platform: SHARE_MEDIA?, listener: UMAuthListener) {
        Handler(Looper.getMainLooper()).post {
            if (platform == null) return@post listener.onError(null, ACTION_GET_PROFILE, Throwable("unknown platform"))
            listener.onStart(platform)
            // Fixed per platform and app here, unlike Umeng, which returns the signed-in account's
            // uid.
            val uid = UUID.nameUUIDFromBytes("$platform:$packageName".toByteArray()).toString().replace("-", "")
            listener.onComplete(platform, ACTION_GET_PROFILE, mutableMapOf(
                "uid" to uid, "name" to "${platform.name.lowercase()}_${uid.take(6)}", "iconurl" to "", "gender" to ""
            ))
        }
    }

    companion object {
        private const val ACTION_GET_PROFILE = 2
        private var api: UMShareAPI? = null

        @JvmStatic fun get(context: Context): UMShareAPI =
            api?.takeIf { it.packageName == context.packageName } ?: UMShareAPI(context.packageName).also { api = it }
    }
}
