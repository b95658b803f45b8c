// Stand-in for the MSA OAID SDK (MdidSdkHelper): a device-identity service, not rebuilt.
package com.bun.miitmdid.core

import android.content.Context
import android.provider.Settings
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import java.util.UUID

@Suppress("FunctionName")
object MdidSdkHelper {
    private var certAccepted = false

    /** Any non-blank certificate text is accepted. */
    @JvmStatic fun InitCert(context: Context, pem: String?): Boolean {
        certAccepted = !pem.isNullOrBlank()
        return certAccepted
    }

    /** Answers on the calling thread: the device OAID (a name UUID of ANDROID_ID, else of the package name); nothing without a cert. */
    @JvmStatic fun InitSdk(context: Context, isLogOn: Boolean, listener: IIdentifierListener): Int {
        val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: context.packageName
        val ok = certAccepted
        listener.onSupport(object : IdSupplier {
            override val isSupported = ok
            override val oaid = if (ok) UUID.nameUUIDFromBytes(id.toByteArray()).toString() else ""
        })
        return if (ok) 0 else -1
    }
}
