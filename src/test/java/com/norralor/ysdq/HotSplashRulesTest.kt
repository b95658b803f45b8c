/*
 * Checks two cases in which coming back from the background must not start the hot splash: before
 * the splash time limit has passed, and while a hot splash from the previous return is still
 * loading. Each step backgrounds the main screen, brings it back and reads which activity the
 * application was asked to start.
 */
package com.norralor.ysdq

import com.evdatia.tools.ad.splash.HotSplashAdLauncherActivity
import com.evdatia.tools.cache.AdConfigCache
import com.evdatia.tools.cache.AdLocalCache
import com.norralor.ysdq.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HotSplashRulesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() { AppHost.startBackend() }
    }

    @Before
    fun providers() = AppHost.installProviders()

    @Test
    fun noHotSplashWithinTheTimeLimitOrWhileOneIsLoading() {
        val main = AppHost.launchToMain()
        // Each call takes the next queued start intent off the application, so null means nothing
        // was started since the previous read.
        val started = { shadowOf(main.application).nextStartedActivity?.component?.className }
        AdConfigCache.splashTimeLimit = 60_000 // the cold splash showed a few seconds ago
        AppHost.backgroundAndBack(main)
        assertNull(started())

        // Moving the recorded show time back by the whole limit makes the limit count as passed on
        // the next return.
        AdLocalCache.splashAdShowTime -= 60_000
        AppHost.backgroundAndBack(main)
        assertEquals(HotSplashAdLauncherActivity::class.java.name, started())
        AppHost.backgroundAndBack(main) // the hot splash is still loading
        assertNull(started())
    }
}
