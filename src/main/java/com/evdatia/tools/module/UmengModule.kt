/*
 * Exposes Umeng sharing and third-party login to JavaScript as a React Native native module. Each
 * bridge method builds a Umeng request against the activity that is in front when it is called,
 * picks the target from a platform string sent by JavaScript, and then fires the request. Share
 * results for shareModal and login results for oauthInfo go back through a Promise, which is
 * handed to UmengShareListener or UmengAuthListener. shareWechatEmoji and shareImage take no
 * Promise, so JavaScript gets no result from them.
 */
package com.evdatia.tools.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMEmoji
import com.umeng.socialize.media.UMImage
import com.evdatia.tools.utils.LogUtils
import com.evdatia.tools.utils.helper.UmengAuthListener
import com.evdatia.tools.utils.helper.UmengHelper
import com.evdatia.tools.utils.helper.UmengShareListener

class UmengModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        // JavaScript looks this module up by this exact string, so renaming it breaks every caller
        // on the JS side.
        return "UmengModule"
    }

    @ReactMethod
    fun shareWechatEmoji(imageUrl: String) {
        LogUtils.d("SampleSoft.Tools.rnBridge", "shareWechatEmoji url: $imageUrl")
        // The activity is read at call time, so the share sheet attaches to whatever screen is in
        // front when JavaScript calls this.
        ShareAction(reactContext.currentActivity)
            .withMedia(UMEmoji(reactContext, imageUrl).apply {
                // The same URL serves as both the emoji and its thumbnail.
                setThumb(UMImage(reactContext, imageUrl))
            })
            .setPlatform(SHARE_MEDIA.WEIXIN)
            .share()
    }

    @ReactMethod
    fun shareImage(platform: String, imageUrl: String, isMark: Boolean = true) {
        LogUtils.d("SampleSoft.Tools.rnBridge", "ShareImage url: $imageUrl")
        // The ShareAction is built inside the callback, so sharing starts only after UmengHelper
        // hands back a UMImage; isMark is passed through unchanged.
        UmengHelper.shareImage(reactContext, imageUrl, isMark, { umImage ->
            ShareAction(reactContext.currentActivity)
                .withMedia(umImage)
                .setPlatform(SHARE_MEDIA.convertToEmun(platform))
                .share()
        })
    }

    @ReactMethod
    fun shareModal(imageUrl: String, promise: Promise) {
        LogUtils.d("SampleSoft.Tools.rnBridge", "shareModal url: $imageUrl")
        // open() shows a picker limited to the three listed platforms, with fixed text instead of
        // the image URL, and the listener gets the promise to report the chosen share's outcome.
        ShareAction(reactContext.currentActivity)
            .withText("hello")
            .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
            .setCallback(UmengShareListener(reactContext, promise))
            .open()
    }

    @ReactMethod
    fun oauthInfo(platform: String, promise: Promise) {
        // The platform string is converted with SHARE_MEDIA.convertToEmun, and the fetched user
        // info or error is delivered to UmengAuthListener, which holds the promise.
        UMShareAPI.get(reactContext).getPlatformInfo(
            reactContext.currentActivity,
            SHARE_MEDIA.convertToEmun(platform),
            UmengAuthListener(reactContext, promise)
        )
    }
}
