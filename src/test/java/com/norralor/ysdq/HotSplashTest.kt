/*
 * Follows one return from the background. The hot splash activity opens and places its ad in the
 * splash container, then finishes. An insert ad is then reported as shown.
 */
package com.norralor.ysdq

import android.widget.FrameLayout
import com.evdatia.tools.ad.splash.HotSplashAdLauncherActivity
import com.norralor.ysdq.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HotSplashTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() { AppHost.startBackend() }
    }

    @Before
    fun providers() = AppHost.installProviders()

    @Test
    fun comingBackShowsHotSplashThenTriesInsert() {
        AppHost.backgroundAndBack(AppHost.launchToMain())
        val hot = AppHost.nextStarted() as HotSplashAdLauncherActivity
        val container = hot.findViewById<FrameLayout>(R.id.splash_ad_container)
        // Advancing the clock by 100 on each check gives the ad time to load before its view is
        // counted in the container.
        assertTrue(AppHost.runUntil { AppHost.advance(100); container.childCount == 1 })
        AppHost.advance(3000)
        assertTrue(hot.isFinishing)
        val shown = { AppHost.backend.received("/api/action/v3/report").filter { it["action"] == "AD_SHOW_SUCCESS" }.map { it["adType"] } }
        assertTrue(AppHost.runUntil { "insert" in shown() })
        // The endsWith filter keeps both splash reports and drops other ad types such as insert.
        // The cold splash from launch must come before the hot one's "splash".
        assertEquals(listOf("coldSplash", "splash"), shown().filter { it!!.endsWith("plash") })
    }
}
