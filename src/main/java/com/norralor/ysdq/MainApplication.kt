/*
 * Sets up React Native and the tools SDK when the app process starts. The host built here supplies
 * the package list, the JS entry module and the engine flags. reactHost wraps that same host each
 * time it is read.
 */
package com.norralor.ysdq

import android.app.Application
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost.getDefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.soloader.SoLoader
import com.norralor.ysdq.Impl.SplashAdViewImpl
import com.norralor.ysdq.Impl.VideoFloatViewImpl
import com.norralor.ysdq.utils.UtilPackage
import com.evdatia.tools.ToolInit
import com.evdatia.tools.ToolsPackage
import com.evdatia.ysdq.AdConfig

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
    object : DefaultReactNativeHost(this) {
      override fun getPackages(): List<ReactPackage> =
        PackageList(this).packages.apply {
          add(ToolsPackage())
          add(UtilPackage())
        }

      override fun getJSMainModuleName(): String = "index"

      // Developer support and the New Architecture are off, and Hermes runs the JS.
      override fun getUseDeveloperSupport(): Boolean = false

      override val isNewArchEnabled: Boolean = false
      override val isHermesEnabled: Boolean = true
    }

  override val reactHost: ReactHost get() = getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    SoLoader.init(this, false)
    // Runs after SoLoader.init, then sets debug to false on the object that ToolInit.init returns.
    ToolInit.init(this,AdConfig,R.drawable.share_bottom,SplashAdViewImpl(),VideoFloatViewImpl())
      .debug = false
  }
}
