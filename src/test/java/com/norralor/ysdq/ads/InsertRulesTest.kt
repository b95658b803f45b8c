/*
 * Checks when showInsertAd, called as JavaScript would call it, refuses an interstitial and when
 * it loads one. A VIP user, a location listed in ban_insert_locations, and a reached
 * insert_popup_max each settle the promise with true at once, and an empty insert id ends in an
 * AD_LOAD_ERROR report. The backend config is written once for the class and the providers are
 * installed before each test. The single test's steps must run in this order, because the VIP
 * state and the count of shown inserts carry from one step to the next.
 */
package com.norralor.ysdq.ads

import com.bytedance.sdk.openadsdk.TTAdSdk
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.ysdq.AdConfig
import com.norralor.ysdq.MainActivity
import com.norralor.ysdq.host.AppHost
import com.norralor.ysdq.host.AppHost.JsPromise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J5's rules, from JavaScript: a refused insert settles the promise at once, without a load. */
@RunWith(RobolectricTestRunner::class)
class InsertRulesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() { AppHost.startBackend("ban_insert_locations" to "banned", "insert_popup_max" to 1) }
    }

    @Before
    fun providers() = AppHost.installProviders()

    /**
     * Only interstitial reports are kept, since the same report path also receives other ad types.
     */
    private fun inserts(action: String) =
        AppHost.backend.received("/api/action/v3/report").filter { it["adType"] == "insert" && it["action"] == action }

    private fun showInsert(location: String) = JsPromise().also { AppHost.adModule.showInsertAd(location, it) }

    @Test
    fun insertOnlyWhereAllowedAndUpToTheMaximum() {
        assertTrue(AppHost.runUntil { TTAdSdk.isSdkReady() })
        AdLocalCache.isPrivacyAgree = true
        AdLocalCache.isVipDialogShowed = true
        AppHost.adModule.checkVip(true, "")
        AppHost.start(MainActivity::class.java) // its main flow's insert: refused for VIP
        assertEquals(listOf(true), showInsert("home").settled)
        AppHost.adModule.checkVip(false, "")
        assertEquals(listOf(true), showInsert("banned").settled)

        AdConfig.insertId = ""
        val failed = showInsert("home")
        // The failed load still settles with true. Waiting for both the settlement and the error
        // report keeps the single() below from running before the report has arrived.
        assertTrue(AppHost.runUntil { failed.settled == listOf(true) && inserts("AD_LOAD_ERROR").isNotEmpty() })
        assertEquals("40006", inserts("AD_LOAD_ERROR").single()["extra"])
        AdConfig.insertId = "980000004"

        val shown = showInsert("home")
        assertTrue(AppHost.runUntil { inserts("AD_SHOW_SUCCESS").isNotEmpty() && inserts("AD_LOAD").isNotEmpty() })
        // Gives the shown ad 3000 ms of main-looper time, so its promise has settled by the next
        // assertion.
        AppHost.advance(3000)
        assertEquals(listOf(true), shown.settled)
        assertEquals(listOf(true), showInsert("home").settled) // the maximum (1) is reached
        // With the maximum at 1, only the shown ad made a load, and the refused shows around it
        // left no AD_LOAD.
        assertEquals(1, inserts("AD_LOAD").size)
        assertEquals("home", inserts("AD_SHOW_SUCCESS").single()["location"])
    }
}
