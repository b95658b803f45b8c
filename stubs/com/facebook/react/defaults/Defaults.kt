// Stand-in for React Native's com.facebook.react.defaults: react-android's bridge and JS engine are
// Android-only native libraries and cannot run on the JVM. Old architecture only; no Fabric here.
package com.facebook.react.defaults

import android.app.Application
import android.content.Context
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.ReactContext

object DefaultNewArchitectureEntryPoint {
    val fabricEnabled: Boolean = false
}

open class DefaultReactActivityDelegate(
    activity: ReactActivity,
    mainComponentName: String,
    private val fabricEnabled: Boolean = false,
) : ReactActivityDelegate(activity, mainComponentName)

abstract class DefaultReactNativeHost(application: Application) : ReactNativeHost(application) {
    open val isNewArchEnabled: Boolean = false
    open val isHermesEnabled: Boolean = true
}

object DefaultReactHost {
    @JvmStatic
    fun getDefaultReactHost(context: Context, reactNativeHost: ReactNativeHost): ReactHost = object : ReactHost {
        override val currentReactContext: ReactContext?
            get() = if (reactNativeHost.hasInstance()) reactNativeHost.reactInstanceManager.currentReactContext else null
    }
}
