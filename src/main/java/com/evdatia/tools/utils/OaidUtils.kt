/*
 * Both lookups suspend on a callback API and give up after TIMEOUT, returning null. The result
 * always goes to save, which stores only a non-empty id, so a timeout or empty answer leaves the
 * cached OAID as it was.
 */
package com.evdatia.tools.utils

import android.content.Context
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.evdatia.tools.cache.AdLocalCache
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.listener.OnGetOaidListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * OAID 获取：先问友盟，取不到再用 OAID SDK；取到后存入 [AdLocalCache.oaid]。
 */
object OaidUtils {
    /**
     * Five seconds in milliseconds; withTimeoutOrNull cancels the wait and yields null once it
     * passes.
     */
    private const val TIMEOUT = 5000L

    suspend fun getOaidFromUM(context: Context): String? = withTimeoutOrNull(TIMEOUT) {
        suspendCancellableCoroutine { cont ->
            UMConfigure.getOaid(context, object : OnGetOaidListener {
                override fun onGetOaid(oaid: String?) = cont.resume(oaid)
            })
        }
    }.also { save(it) }

    suspend fun getOaidFromSdk(context: Context, pem: String): String? = withTimeoutOrNull(TIMEOUT) {
        suspendCancellableCoroutine { cont ->
            if (!MdidSdkHelper.InitCert(context, pem)) {
                LogUtils.w("EvdaTia.Tools.Oaid", "oaid cert init failed")
            }
            MdidSdkHelper.InitSdk(context, false, object : IIdentifierListener {
                // A null supplier or an unsupported device resumes with null at once instead of
                // waiting for the timeout.
                override fun onSupport(supplier: IdSupplier?) =
                    cont.resume(if (supplier != null && supplier.isSupported) supplier.oaid else null)
            })
        }
    }.also { save(it) }

    private fun save(oaid: String?) {
        if (!oaid.isNullOrEmpty()) AdLocalCache.oaid = oaid
    }
}
