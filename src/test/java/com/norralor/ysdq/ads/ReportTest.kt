/*
 * Runs one ad journey against the loopback backend and checks what reaches it. First comes the
 * attribution event sent to AppLog at start. Then three rewarded videos follow from showVideoAd:
 * one played to its reward, one closed early, and one with an empty video id. Their reports are
 * matched by action, fields and shared adId. The test ends by calling reportSysInfo twice and
 * reading the device reports. Later steps rely on the state earlier ones leave, such as the
 * started main activity and the ad still on screen.
 */
package com.norralor.ysdq.ads

import com.bytedance.applog.AppLog
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.http.ReportHelper
import com.evdatia.ysdq.AdConfig
import com.norralor.ysdq.MainActivity
import com.norralor.ysdq.host.AppHost
import com.norralor.ysdq.host.AppHost.JsPromise
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J8: the attribution event, each ad event with its fields, the counters, the system-info report. */
@RunWith(RobolectricTestRunner::class)
class ReportTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() { AppHost.startBackend("ban_insert_locations" to "main") }
    }

    @Before
    fun providers() = AppHost.installProviders()

    /**
     * Only rewarded-video reports are kept, and the three shows below are expected to produce
     * seven of them.
     */
    private fun reports() = AppHost.backend.received("/api/action/v3/report").filter { it["adType"] == "video" }

    @Test
    fun adEventsReachTheBackendWithTheirFields() {
        assertTrue(AppHost.runUntil { AppLog.events.any { it.first == "grown_attribution_event_custom_activition" } })
        assertTrue(AdLocalCache.adSparkActiveReported)
        AdLocalCache.isPrivacyAgree = true
        AdLocalCache.isVipDialogShowed = true
        AppHost.start(MainActivity::class.java)
        val counted = AdLocalCache.currentTotalAdCount

        AppHost.adModule.showVideoAd("home", JsPromise()) // played to its reward
        assertTrue(AppHost.runUntil { TTRewardVideoAd.onScreen != null })
        // 5000 ms of looper time lets the first ad play through to its reward.
        AppHost.advance(5000)
        val played = TTRewardVideoAd.onScreen
        AppHost.adModule.showVideoAd("home", JsPromise()) // closed by its user before the reward
        // Waits until a new ad object replaces the played one, so close() below reaches the second
        // ad, not the first.
        assertTrue(AppHost.runUntil { TTRewardVideoAd.onScreen !== played })
        TTRewardVideoAd.onScreen!!.close()
        AdConfig.videoId = "" // no fill
        AppHost.adModule.showVideoAd("home", JsPromise())
        // Seven reports in all: load, click and show-success for the first ad, load, click and
        // quit for the second, and one load error for the third.
        assertTrue(AppHost.runUntil { reports().size == 7 })

        fun fields(action: String) = reports().filter { it["action"] == action }.map {
            // cpm is reduced to whether it is positive, so the exact price never affects the
            // comparison.
            listOf(it["network"], it["adSlotId"], it["location"], it["extra"], it["cpm"]!!.toInt() > 0)
        }
        val shown = listOf("pangle", "980000005", "home", "0", true)
        // Loads carry an empty slot id and the location common, while the later events carry the
        // shown ad's slot id and the caller's location.
        assertEquals(List(2) { listOf("pangle", "", "common", "0", true) }, fields("AD_LOAD"))
        assertEquals(listOf(shown, shown), fields("AD_CLICK"))
        assertEquals(listOf(shown), fields("AD_SHOW_SUCCESS"))
        assertEquals(listOf(shown), fields("AD_SHOW_QUIT"))
        assertEquals(listOf(listOf("-1", "", "common", "40006", false)), fields("AD_LOAD_ERROR"))
        // Grouping actions by adId shows that each ad's events share one id and that the failed
        // load has an id of its own.
        val adIds = reports().groupBy({ it["adId"] }, { it["action"] }).values.map { it.toSet() }
        assertEquals(setOf(setOf("AD_LOAD", "AD_CLICK", "AD_SHOW_SUCCESS"), setOf("AD_LOAD", "AD_CLICK", "AD_SHOW_QUIT"),
            setOf("AD_LOAD_ERROR")), adIds.toSet())
        // The three shows together add just one to the total count.
        assertEquals(counted + 1, AdLocalCache.currentTotalAdCount)

        runBlocking { repeat(2) { ReportHelper.apiRepository.reportSysInfo() } }
        val sysInfo = AppHost.backend.received("/api/device/report")
        assertEquals(setOf("cpuName", "isRooted", "isCharging", "chargingType", "adbEnabled", "hasSimCard", "hasVpn", "hasProxy"),
            sysInfo[0].keys)
        assertTrue(sysInfo[0]["cpuName"]!!.isNotEmpty())
        // The second device report arrives as an empty form, so only the first one carries the
        // fields.
        assertEquals(emptyMap<String, String>(), sysInfo[1])
    }
}
