/*
 * Exposes ad and reporting calls to React Native. The interstitial and rewarded-video calls hand
 * the current activity to AdUtils and settle a JS promise from its callbacks. checkVip stores the
 * VIP flag in AdConfigCache before it removes the current feed ad. The report methods forward
 * events to AdSparkSdk. Only the ad-showing calls and the feed-ad removal need a current activity.
 */
package com.evdatia.tools.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.evdatia.tools.ad.AdUtils
import com.evdatia.tools.adSpark.AdSparkSdk
import com.evdatia.tools.adSpark.GrownEventType
import com.evdatia.tools.cache.AdConfigCache
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.utils.LogUtils
import org.json.JSONObject

class AdModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return "AdModule"
  }

  @ReactMethod
  fun showInsertAd(location: String = "common", promise: Promise) {
    // With no current activity no ad can show, and the promise resolves at once, as it does
    // when the rules refuse the ad.
    currentActivity?.let { activity ->
      AdUtils.startInsertAd(activity, location) {
        // The resolved value is always true, so JS learns only that the insert flow ended and not
        // whether an ad showed.
        promise.resolve(true)
      }
    } ?: promise.resolve(true)
  }

  /**
   * Resolves only on reward and rejects on load error or with no activity.
   */
  @ReactMethod
  fun showVideoAd(location: String = "common", promise: Promise) {
    currentActivity?.let { activity ->
      AdUtils.startVideoAd(activity, location, onReward = {
        promise.resolve(true)
      }, onReject = {
        promise.reject(Error("激励视频加载失败"))
      })
    } ?: promise.reject(Error("激励视频加载失败"))
  }
  @ReactMethod
  fun checkVip(isVip: Boolean, vipExpireTime: String) {
    AdConfigCache.isVip = isVip
    LogUtils.d("EvdaTia.Tools.rnBridge", "checkVip: ${AdConfigCache.isVip}")
    // Without a current activity only the flag is stored and no feed ad is removed.
    currentActivity?.let { activity ->
      AdUtils.removeCurrentFeedAd(activity)
    }
  }

  @ReactMethod
  fun customEventReport(eventType: String) {
    LogUtils.d("EvdaTia.Tools.rnBridge", "customEventReport: $eventType")
    AdSparkSdk.customEvent(eventType)
  }


  @ReactMethod
  fun getIsAudit(promise: Promise){
    // isAuditOrBlack is read once for the log and again for the resolved value.
    LogUtils.d("EvdaTia.Tools.rnBridge", "getIsAudit: ${AdLocalCache.isAuditOrBlack()}")
    promise.resolve(AdLocalCache.isAuditOrBlack())
  }

  @ReactMethod
  fun payEventReport(payAmount: Float) {
    val data = JSONObject()
    // The amount goes into the purchase event's JSON under pay_amount; for example, 6.0 is sent as
    // pay_amount 6.0.
    data.put("pay_amount", payAmount)
    LogUtils.d("EvdaTia.Tools.rnBridge", "payEventReport: $payAmount")
    AdSparkSdk.customEvent(GrownEventType.PURCHASE, data)
  }

}
