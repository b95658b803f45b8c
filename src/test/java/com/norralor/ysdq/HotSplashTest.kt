package com.norralor.ysdq

import android.widget.FrameLayout
import com.evdatia.tools.ad.splash.HotSplashAdLauncherActivity
import com.norralor.ysdq.host.AppHost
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
        assertTrue(AppHost.runUntil { AppHost.advance(100); container.childCount == 1 })
        AppHost.advance(3000)
        assertTrue(hot.isFinishing)
        assertTrue(AppHost.runUntil {
            AppHost.backend.received("/api/action/v3/report").any { it["adType"] == "insert" && it["action"] == "AD_SHOW_SUCCESS" }
        })
    }
}
