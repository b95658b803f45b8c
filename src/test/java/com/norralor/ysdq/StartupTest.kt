/*
 * Runs four start-up tests in name order in one process. Each test builds on the state the earlier
 * ones leave: config caches, a tourist token and a ready ad SDK. The backend holds the tourist
 * login on two latches, so the first test can agree privacy while that login is in flight. Later
 * tests cover a cold launch where one splash fails to render, an error answer that must change no
 * cache, and an empty GroMore app id that skips the splash.
 */
package com.norralor.ysdq

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.evdatia.tools.ToolInit
import com.evdatia.tools.ad.AdUtils
import com.evdatia.tools.ad.insert.InsertAd
import com.evdatia.tools.cache.AdConfigCache
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.cache.UserInfoCache
import com.evdatia.tools.http.ReportHelper
import com.evdatia.tools.utils.helper.DeviceHelper
import com.evdatia.tools.utils.network.Result
import com.evdatia.ysdq.AdConfig
import com.norralor.ysdq.host.AppHost
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner

/** J1 and J2 with a config that is neither audit nor black and no stored token; one process, in order. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class StartupTest {
    companion object {
        /**
         * s3 writes this same config back after it overwrites the ad info file.
         */
        val config = arrayOf("splash_count" to 3, "insert_popup_max" to 2, "ban_banner_locations" to "b1", "ban_feed_locations" to "f1")
        /**
         * touristArrived opens when the backend receives the tourist login. touristRelease holds
         * that login until the test lets it go.
         */
        val touristArrived = CountDownLatch(1)
        val touristRelease = CountDownLatch(1)

        @BeforeClass @JvmStatic
        fun backend() {
            // beforeTourist runs inside the backend's tourist request and blocks it on
            // touristRelease.
            AppHost.startBackend(*config).beforeTourist = { touristArrived.countDown(); touristRelease.await() }
        }
    }

    @Before
    fun providers() = AppHost.installProviders()

    @Test
    fun s1_startUpFetchesConfigLogsInAndReports() {
        // privacy is agreed (the main screen's dialog) while start-up's tourist login is in flight
        assertTrue(AppHost.runUntil { touristArrived.count == 0L })
        AdLocalCache.isPrivacyAgree = true
        touristRelease.countDown()
        // Splash count 3 and insert popup max 2 come from the config. Each ban list holds exactly
        // one location.
        assertTrue(AppHost.runUntil { AdConfigCache.splashCount == 3 && UserInfoCache.token.isNotEmpty() })
        assertEquals(2, AdConfigCache.insertPopupMax)
        assertEquals(listOf("b1", "f1"), listOf(AdConfigCache.banBannerLocations.single(), AdConfigCache.banFeedLocations.single()))
        // The backend holds exactly one user, and its token is the one cached.
        assertEquals(AppHost.backend.users.single()["token"], UserInfoCache.token)
        val startReports = listOf("APP_LAUNCH", "APP_ACTIVE")
        assertTrue(AppHost.runUntil {
            // The filtered actions must equal the list exactly, so launch is reported before
            // active and each only once.
            AppHost.backend.received("/api/action/v3/report").map { it["action"] }.filter { it in startReports } == startReports
        })
        assertTrue(TTAdSdk.isSdkReady() && UMConfigure.isInit)
        // The device number must equal the UUID DeviceHelper generates for the application
        // context.
        assertEquals(DeviceHelper.generateUUID(ApplicationProvider.getApplicationContext()), AdLocalCache.findDeviceNo())
        val lifecycle = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val observers = lifecycle.observerCount
        // The observer count drops by one only if the splash manager was registered on the process
        // lifecycle.
        lifecycle.removeObserver(ToolInit.splashAdManager)
        assertEquals("hot splash bound to the process lifecycle", observers - 1, lifecycle.observerCount)
    }

    @Test
    fun s2_coldLaunchShowsSplashCountAdsThenMain() {
        TTAdNative.failNextSplashRender = true // the first of the 3 loads, then fails to render
        val launcher = AppHost.launch()
        // With a splash count of 3 and one failed render, two ads are shown before the next
        // activity starts.
        val ads = AppHost.splashAdsUntilNextActivity(launcher)
        assertEquals(2, ads.size)
        assertTrue(AppHost.runUntil {
            AppHost.backend.received("/api/action/v3/report").count { it["adType"] == "coldSplash" && it["action"] == "AD_SHOW_SUCCESS" } == 2
        })
        // An insert ad has been preloaded into the pool during the cold splash.
        assertTrue(AdUtils.adPool.any { it is InsertAd })
        assertTrue(AppHost.nextStarted() is MainActivity)
        assertTrue(launcher.isFinishing)
        // The analytics SDK records launch_splash with the configured channel.
        assertTrue(MobclickAgent.events.contains("launch_splash" to ToolInit.config.channel))
    }

    @Test
    fun s3_errorAnswerChangesNoCache() {
        assertTrue(AppHost.runUntil { AdConfigCache.splashCount == 3 })
        // A code-500 answer that carries splash count 9 and is_audit true must come back as an
        // error.
        AppHost.adInfoFile.writeText("""{"code":500,"msg":"x","data":{"splash_count":9,"is_audit":true}}""")
        try {
            assertTrue(runBlocking { ReportHelper.apiRepository.adInfo().first() } is Result.Error)
            assertEquals(3, AdConfigCache.splashCount)
            assertEquals(false, AdConfigCache.isAudit)
        } finally {
            // Restored in finally, so that a failed assertion does not leave the error answer for
            // s4.
            AppHost.writeAdInfo(*config)
        }
    }

    @Test
    fun s4_emptyGromoreAppIdGoesStraightToMain() {
        // This stays empty for the rest of the process; s4 runs last in name order.
        AdConfig.gromoreAppId = ""
        val launcher = AppHost.launch()
        assertTrue(AppHost.nextStarted() is MainActivity)
        assertTrue(launcher.isFinishing)
    }
}
