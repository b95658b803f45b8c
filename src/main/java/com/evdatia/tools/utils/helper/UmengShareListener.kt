package com.evdatia.tools.utils.helper

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.evdatia.tools.utils.LogUtils

/**
 * These callbacks only log share lifecycle events. Neither the promise nor reactContext is used
 * here, so no outcome goes back to the caller.
 */
class UmengShareListener(private val reactContext: ReactContext, private val promise: Promise) :
    UMShareListener {
    override fun onStart(platform: SHARE_MEDIA) {
        LogUtils.d("EvdaTia.Tools.umeng.share", "onStart $platform")
    }

    override fun onResult(platform: SHARE_MEDIA) {
        LogUtils.d("EvdaTia.Tools.umeng.share", "onResult $platform")
    }

    override fun onError(platform: SHARE_MEDIA, throwable: Throwable) {
        LogUtils.e("EvdaTia.Tools.umeng.share", "onError $platform, error: $throwable")
    }

    override fun onCancel(platform: SHARE_MEDIA) {
        LogUtils.e("EvdaTia.Tools.umeng.share", "onCancel $platform")
    }

}
