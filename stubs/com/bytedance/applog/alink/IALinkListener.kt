// Stand-in for the AppLog SDK's deep-link/attribution listener: an analytics service, not rebuilt.
package com.bytedance.applog.alink

interface IALinkListener {
    fun onALinkData(routingInfo: MutableMap<String, String?>?, exception: Exception?)
    fun onAttributionData(routingInfo: MutableMap<String, String?>?, exception: Exception?)
    fun onAttributionFailedCallback(exception: Exception?)
}
