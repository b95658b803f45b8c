/*
 * Logs each share callback and settles the caller's promise. On success it resolves with the enum
 * constant's name, e.g. WEIXIN.
 */
package com.evdatia.tools.utils.helper

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.evdatia.tools.utils.LogUtils

/**
 * Links a share to a React Native promise. onResult resolves it with the platform's name and
 * onError/onCancel reject it.
 */
class UmengShareListener(private val reactContext: ReactContext, private val promise: Promise) :
    UMShareListener {
    override fun onStart(platform: SHARE_MEDIA) {
        LogUtils.d("EvdaTia.Tools.umeng.share", "onStart $platform")
    }

    override fun onResult(platform: SHARE_MEDIA) {
        LogUtils.d("EvdaTia.Tools.umeng.share", "onResult $platform")
        promise.resolve(platform.name)
    }

    override fun onError(platform: SHARE_MEDIA, throwable: Throwable) {
        LogUtils.e("EvdaTia.Tools.umeng.share", "onError $platform, error: $throwable")
        // Error and cancel both reject with the platform as the message. The throwable is only
        // logged, so its detail never reaches the promise.
        promise.reject(Error("$platform"))
    }

    override fun onCancel(platform: SHARE_MEDIA) {
        LogUtils.e("EvdaTia.Tools.umeng.share", "onCancel $platform")
        promise.reject(Error("$platform"))
    }

}
