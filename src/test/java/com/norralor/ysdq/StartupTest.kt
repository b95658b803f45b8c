package com.norralor.ysdq

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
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
import com.norralor.ysdq.host.AppHost
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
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
        val config = arrayOf("splash_count" to 3, "insert_popup_max" to 2)

        @BeforeClass @JvmStatic
        fun backend() {
            AppHost.startBackend(*config)
        }
    }

    @Before
    fun providers() = AppHost.installProviders()

    @Test
    fun s1_startUpFetchesConfigLogsInAndReports() {
        assertTrue(AppHost.runUntil { AdConfigCache.splashCount == 3 && UserInfoCache.token.isNotEmpty() })
        assertEquals(2, AdConfigCache.insertPopupMax)
        assertEquals(AppHost.backend.users.single()["token"], UserInfoCache.token)
        val startReports = listOf("APP_LAUNCH", "APP_ACTIVE")
        assertTrue(AppHost.runUntil {
            AppHost.backend.received("/api/action/v3/report").map { it["action"] }.filter { it in startReports } == startReports
        })
        assertTrue(TTAdSdk.isSdkReady() && UMConfigure.isInit)
        assertEquals(DeviceHelper.generateUUID(ApplicationProvider.getApplicationContext()), AdLocalCache.findDeviceNo())
        val lifecycle = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val observers = lifecycle.observerCount
        lifecycle.removeObserver(ToolInit.splashAdManager)
        assertEquals("hot splash bound to the process lifecycle", observers - 1, lifecycle.observerCount)
    }

    @Test
    fun s2_coldLaunchShowsSplashCountAdsThenMain() {
        val launcher = AppHost.launch()
        val ads = AppHost.splashAdsUntilNextActivity(launcher)
        assertEquals(3, ads.size)
        assertTrue(AdUtils.adPool.any { it is InsertAd })
        assertTrue(AppHost.nextStarted() is MainActivity)
        assertTrue(launcher.isFinishing)
        assertTrue(MobclickAgent.events.contains("launch_splash" to ToolInit.config.channel))
    }

    @Test
    fun s3_errorAnswerChangesNoCache() {
        assertTrue(AppHost.runUntil { AdConfigCache.splashCount == 3 })
        AppHost.adInfoFile.writeText("""{"code":500,"msg":"x","data":{"splash_count":9,"is_audit":true}}""")
        try {
            assertTrue(runBlocking { ReportHelper.apiRepository.adInfo().first() } is Result.Error)
            assertEquals(3, AdConfigCache.splashCount)
            assertEquals(false, AdConfigCache.isAudit)
        } finally {
            AppHost.writeAdInfo(*config)
        }
    }
}
