/*
 * Sends named events, with an optional map payload, from native code to React Native JavaScript
 * listeners. It looks up the current React context from the application on every send.
 */
package com.evdatia.tools.utils

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

class SendRnUtils(private val application: Application) {

    private fun getReactContext(): ReactContext? {
        // The application must implement ReactApplication, or this cast throws ClassCastException.
        val reactApplication = application as ReactApplication
        return reactApplication.reactNativeHost.reactInstanceManager.currentReactContext
    }

    /**
     * 发送event
     *@name   eventName: String
     *@params params:WritableMap
     */
    fun sendEvent(eventName: String, params: WritableMap? = Arguments.createMap()) {
        // When no React context exists, the event is dropped without error.
        getReactContext()?.let { ctx ->
            ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                ?.emit(eventName, params)
        }
    }
}
