package com.norralor.ysdq

import com.evdatia.tools.cache.AdConfigCache
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.cache.UserInfoCache
import com.norralor.ysdq.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            AppHost.startBackend("splash_count" to 3, "insert_popup_max" to 2)
        }
    }

    @Before
    fun providers() = AppHost.installProviders()

    @Test
    fun startUpFetchesConfigLogsInAndReports() {
        assertTrue(AppHost.runUntil { AdConfigCache.splashCount == 3 && UserInfoCache.token.isNotEmpty() })
        assertEquals(2, AdConfigCache.insertPopupMax)
        assertEquals(AppHost.backend.users.single()["token"], UserInfoCache.token)
        assertTrue(AppHost.runUntil { AppHost.backend.received("/api/action/v3/report").size >= 2 })
        println(AppHost.backend.received("/api/action/v3/report"))
        println(AdLocalCache.oaid)
    }
}
