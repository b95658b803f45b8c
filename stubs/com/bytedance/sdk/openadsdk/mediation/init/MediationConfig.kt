// Stand-in for the GroMore mediation init config: an ad service, not rebuilt; keeps what it is given.
package com.bytedance.sdk.openadsdk.mediation.init

class MediationConfigUserInfoForSegment {
    var userId: String? = null
    var channel: String? = null
    var userValueGroup: String? = null
    var customInfos: Map<String, String>? = null
}

/**
 * Kept only: TTAdSdk.start checks just the app id, so nothing here affects startup.
 */
class MediationConfig internal constructor() {
    var userInfo: MediationConfigUserInfoForSegment? = null; var openAdnTest = false
    var publisherDid: String? = null; var https = false

    class Builder {
        private val c = MediationConfig()
        fun setMediationConfigUserInfoForSegment(v: MediationConfigUserInfoForSegment) = apply { c.userInfo = v }
        fun setOpenAdnTest(v: Boolean) = apply { c.openAdnTest = v }
        fun setPublisherDid(v: String?) = apply { c.publisherDid = v }
        fun setHttps(v: Boolean) = apply { c.https = v }
        fun build() = c
    }
}
