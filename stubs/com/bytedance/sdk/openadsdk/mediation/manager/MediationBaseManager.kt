// Stand-in for the GroMore mediation manager and eCPM info: an ad service, not rebuilt.
package com.bytedance.sdk.openadsdk.mediation.manager

class MediationAdEcpmInfo(val sdkName: String?, val slotId: String, val ecpm: String)

class MediationBaseManager internal constructor(private val info: MediationAdEcpmInfo, val isExpress: Boolean) {
    var isReady = true
        private set
    internal var shown = false
    val bestEcpm: MediationAdEcpmInfo? get() = info
    /** Known once the ad has been shown. */
    val showEcpm: MediationAdEcpmInfo? get() = info.takeIf { shown }
    fun destroy() { isReady = false }
}
