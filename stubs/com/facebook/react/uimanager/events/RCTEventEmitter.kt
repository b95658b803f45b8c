// Stand-in for React Native's RCTEventEmitter: react-android's bridge and JS engine are Android-only
// native libraries and cannot run on the JVM. ReactContext.getJSModule gives one that keeps the events.
package com.facebook.react.uimanager.events

import com.facebook.react.bridge.WritableMap

fun interface RCTEventEmitter {
    fun receiveEvent(targetTag: Int, eventName: String, event: WritableMap?)
}
