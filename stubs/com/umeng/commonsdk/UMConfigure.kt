// Stand-in for the Umeng common SDK (init and OAID): an analytics service, not rebuilt; keeps what it is given.
package com.umeng.commonsdk

import android.content.Context
import android.provider.Settings
import com.umeng.commonsdk.listener.OnGetOaidListener
import java.util.UUID

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1
    var isInit = false
        private set
    var appKey: String? = null
        private set
    var channel: String? = null
        private set

    @JvmStatic fun preInit(context: Context, appKey: String, channel: String) {
        this.appKey = appKey
        this.channel = channel
    }

    /**
     * This stub ignores deviceType and pushSecret, which Umeng's init uses.
     */
    @JvmStatic fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String?) {
        preInit(context, appKey, channel)
        isInit = true
    }

    /** Null until init; then the device OAID (a name UUID of ANDROID_ID, or of the package name when that is unset). */
    @JvmStatic fun getOaid(context: Context, listener: OnGetOaidListener) {
        val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: context.packageName
        listener.onGetOaid(if (isInit) UUID.nameUUIDFromBytes(id.toByteArray()).toString() else null)
    }
}
