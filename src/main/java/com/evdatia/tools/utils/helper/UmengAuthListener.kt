/*
 * Bridges a Umeng authorization callback to a React Native promise. onComplete resolves the
 * promise with the returned key-value data copied into a bridge map. onError and onCancel reject
 * it with the action code as the message, and onStart only logs.
 */
package com.evdatia.tools.utils.helper

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.evdatia.tools.utils.LogUtils

class UmengAuthListener(private val reactContext: ReactContext, private val promise: Promise) :
    UMAuthListener {
    override fun onStart(platform: SHARE_MEDIA?) {
        LogUtils.d("EvdaTia.Tools.umeng.share", "onStart $platform")
    }

    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
        LogUtils.d("EvdaTia.Tools.umeng.share", "onComplete $platform, action: $action, data: $data")
        val result = Arguments.createMap()
        // Entries with a null key or value are skipped, so data {uid=7, name=null} resolves as
        // {uid=7}.
        data?.forEach { entry ->
            if (entry.key != null && entry.value != null) {
                result.putString(entry.key, entry.value)
            }
        }
        promise.resolve(result)
    }

    override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable) {
        LogUtils.d("EvdaTia.Tools.umeng.share", "onError $platform, action: $action, error: $t")
        promise.reject(Error("$action"))
    }

    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
        LogUtils.d("EvdaTia.Tools.umeng.share", "onError $platform, action: $action")
        // Cancel rejects the same way as onError, so the caller cannot tell the two apart from the
        // message.
        promise.reject(Error("$action"))
    }

}
