// Stand-in for the Umeng analytics SDK (MobclickAgent): an analytics service, not rebuilt; keeps events and the signed-in profile.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    enum class PageMode { AUTO, MANUAL }

    /** Every onEvent call, in order: event id and label. */
    val events = mutableListOf<Pair<String, String>>()
    var profile: String? = null
        private set
    var pageMode: PageMode? = null
        private set

    @JvmStatic fun onEvent(context: Context, eventId: String, label: String) { events += eventId to label }
    @JvmStatic fun onProfileSignIn(id: String) { profile = id }
    @JvmStatic fun onProfileSignOff() { profile = null }
    @JvmStatic fun setPageCollectionMode(mode: PageMode) { pageMode = mode }
}
