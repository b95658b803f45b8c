// Stand-in for React Native's DeviceEventManagerModule: react-android's bridge and JS engine are
// Android-only native libraries and cannot run on the JVM. ReactContext.getJSModule gives an
// RCTDeviceEventEmitter that keeps the events.
package com.facebook.react.modules.core

class DeviceEventManagerModule private constructor() {
    fun interface RCTDeviceEventEmitter {
        fun emit(eventName: String, data: Any?)
    }
}
