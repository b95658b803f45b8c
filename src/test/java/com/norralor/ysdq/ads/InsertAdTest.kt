package com.norralor.ysdq.ads

import com.evdatia.tools.ad.AdUtils
import com.evdatia.tools.ad.splash.HotSplashAdLauncherActivity
import com.evdatia.tools.cache.AdLocalCache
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

/** J5 through the launcher: the preloaded insert serves the main flow, then JavaScript and the hot splash ask for one. */
@RunWith(RobolectricTestRunner::class)
class InsertAdTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() { AppHost.startBackend() }
    }

    @Before
    fun providers() = AppHost.installProviders()

    private fun reports(action: String, location: String) = AppHost.backend.received("/api/action/v3/report")
        .filter { it["adType"] == "insert" && it["action"] == action && it["location"] == location }

    @Test
    fun insertsFromThePoolJavaScriptAndTheHotSplash() {
        // Skip the privacy and VIP dialogs, so the main flow reaches its insert node at once.
        AdLocalCache.isPrivacyAgree = true
        AdLocalCache.isVipDialogShowed = true
        AppHost.launch()
        assertTrue(AppHost.runUntil { AdUtils.adPool.isNotEmpty() }) // preloaded during the cold splash
        // Lets the cold splash end, so the launcher starts MainActivity.
        AppHost.advance(3000)
        val main = AppHost.nextStarted() as MainActivity
        // the main flow's InsertNode shows the preloaded ad, without a load of its own
        assertTrue(AppHost.runUntil { reports("AD_SHOW_SUCCESS", "main").isNotEmpty() && reports("AD_LOAD", "common").isNotEmpty() })
        // Same adId: the ad shown at main is the one loaded for common.
        assertEquals(reports("AD_LOAD", "common").single()["adId"], reports("AD_SHOW_SUCCESS", "main").single()["adId"])
        // Lets the shown insert close before JavaScript asks for another.
        AppHost.advance(3000)

        val promise = JsPromise()
        AppHost.adModule.showInsertAd("home", promise)
        assertTrue(AppHost.runUntil { reports("AD_SHOW_SUCCESS", "home").isNotEmpty() })
        assertTrue(promise.settled.isEmpty()) // settled when the ad closes
        AppHost.advance(3000)
        assertEquals(listOf(true), promise.settled)

        // back from the background: the hot splash, then its insert
        AppHost.controllers.forEach { it.pause().stop() }
        // Destroys the earliest activity, so only MainActivity comes back.
        AppHost.controllers.first().destroy()
        AppHost.advance(1000)
        AppHost.controllerOf(main).start().resume()
        assertTrue(AppHost.nextStarted() is HotSplashAdLauncherActivity)
        AppHost.advance(3000)
        // The hot splash's insert reports at location common.
        assertTrue(AppHost.runUntil { reports("AD_SHOW_SUCCESS", "common").isNotEmpty() })
    }
}
