/*
 * Gives React Native the values for request headers and the user session, reading device and app
 * details from AdLocalCache and login state from UserInfoCache. touristLogin runs the tourist
 * request on the process lifecycle scope and settles its promise from the result. setUserInfo
 * writes the JS user into UserInfoCache and then signs the analytics profile in or off. The
 * remaining getters each resolve a single cached value.
 */
package com.evdatia.tools.module

import android.os.Build
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.umeng.analytics.MobclickAgent
import com.evdatia.tools.adSpark.AdSparkSdk
import com.evdatia.tools.adSpark.GrownEventType
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.cache.UserInfoCache
import com.evdatia.tools.http.ReportHelper
import com.evdatia.tools.utils.LogUtils
import com.evdatia.tools.utils.network.Result
import kotlinx.coroutines.launch

class HeaderModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  /**
   * The scope is lazy, so ProcessLifecycleOwner is first read on the first tourist login. Because
   * the scope is tied to the process lifecycle, a started login keeps running independently of the
   * JS caller.
   */
  private val appScope: LifecycleCoroutineScope by lazy { ProcessLifecycleOwner.get().lifecycleScope }

  override fun getName(): String {
    return "HeaderModule"
  }

  /**
   * Registers a tourist (saved into UserInfoCache) and resolves with its token; a failed request
   * rejects with the error's message.
   */
  @ReactMethod
  fun touristLogin(promise: Promise) {
    LogUtils.d("EvdaTia.Tools.rnBridge", "触发游客登录~")
    appScope.launch {
      // Any Result variant other than Success or Error leaves the promise unsettled.
      when (val result = ReportHelper.apiRepository.touristLogin()) {
        is Result.Success -> promise.resolve(UserInfoCache.token)
        is Result.Error -> promise.reject(Error(result.error.errorMessage))
        else -> {}
      }
    }
  }
  @ReactMethod
  fun getHeaderInfo(promise: Promise) {
    val map = Arguments.createMap()
    map.putString("Model", Build.MODEL)
    map.putString("Oaid", AdLocalCache.oaid)
    // The boot time is sent as text; for example, a value of 123456 becomes "123456".
    map.putString("Boot-Time", AdLocalCache.deviceStartTime.toString())
    map.putString("Token", UserInfoCache.token)
    map.putString("Device-No", AdLocalCache.findDeviceNo())
    map.putString("User-Agent", AdLocalCache.findUserAgent())
    map.putString("User-Agent", AdLocalCache.findUserAgent())

    promise.resolve(map)
  }

  @ReactMethod
  fun getAppSign(promise: Promise) {
    promise.resolve(AdLocalCache.appSign)
  }


  /**
   * getString on a missing or null key gives null, which the string template turns into the text
   * "null" rather than leaving the field empty; a missing or null token is stored empty.
   */
  @ReactMethod
  fun setUserInfo(userInfo: ReadableMap) {
    UserInfoCache.uuid = "${userInfo.getString("uuid")}"
    UserInfoCache.token = userInfo.getString("token") ?: ""
    // JS numbers arrive as doubles, so the value is truncated to a Long; for example, 2.0 becomes
    // 2.
    UserInfoCache.loginType = userInfo.getDouble("login_type").toLong()
    UserInfoCache.avatar = "${userInfo.getString("avatar")}"
    UserInfoCache.nickname = "${userInfo.getString("nickname")}"
    // A loginType above 0 signs the profile in with the uuid and reports a register event on every
    // call, while 0 or below signs the profile off.
    if (UserInfoCache.loginType > 0) {
      MobclickAgent.onProfileSignIn(UserInfoCache.uuid)
      AdSparkSdk.customEvent(GrownEventType.CUSTOM_REGISTER)
    } else {
      MobclickAgent.onProfileSignOff()
    }
  }

  @ReactMethod
  fun getDeviceNo(promise: Promise) {
    promise.resolve(AdLocalCache.findDeviceNo())
  }

  @ReactMethod
  fun getBootTime(promise: Promise) {
    promise.resolve(AdLocalCache.deviceStartTime.toString())
  }

  @ReactMethod
  fun getOaid(promise: Promise) {
    promise.resolve(AdLocalCache.oaid)
  }

  @ReactMethod
  fun getToken(promise: Promise) {
    promise.resolve(UserInfoCache.token)
  }
}
