/*
 * Tests two counting rules through the report helper and the caches. The first sends two ad
 * successes whose CPMs sit at and just below the threshold. It expects the total count to grow by
 * both and the value count by one. The second sets every condition of the active report to a
 * passing value, then breaks them one at a time and expects canReportActive to turn false. It
 * restores each condition before breaking the next, so every failure is seen alone.
 */
package com.norralor.ysdq.ads

import com.bytedance.sdk.openadsdk.TTAdSdk
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.cache.ReportBehaviorCache
import com.evdatia.tools.cache.UserInfoCache
import com.evdatia.tools.http.ReportHelper
import com.evdatia.tools.http.ReportHelper.AdEventType
import com.evdatia.tools.http.ReportHelper.AdPositionType
import com.norralor.ysdq.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J8's rules: the CPM threshold of the value count and the conditions of the active report. */
@RunWith(RobolectricTestRunner::class)
class ReportRulesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            AppHost.startBackend("delay_cpm" to 0.5, "delay_max_count" to 10, "delay_reach_count" to 2, "is_delay_register" to true)
        }
    }

    @Before
    fun providers() = AppHost.installProviders()

    @Test
    fun valueCountOnlyAtOrAboveTheThreshold() {
        // The threshold here is 30, so cpm 30 counts and 29 does not, giving +2 to the total count
        // and +1 to the value count.
        ReportBehaviorCache.insertCpmValue = 30
        // The counts are read first and only the differences are asserted, so whatever earlier
        // calls left in the cache doesn't matter.
        val total = AdLocalCache.currentTotalAdCount
        val value = AdLocalCache.currentAdValueCount
        ReportHelper.reportAdEvent("a", AdEventType.AdSuccess, adType = AdPositionType.Insert, cpm = 30)
        ReportHelper.reportAdEvent("b", AdEventType.AdSuccess, adType = AdPositionType.Insert, cpm = 29)
        assertEquals(total + 2, AdLocalCache.currentTotalAdCount)
        assertEquals(value + 1, AdLocalCache.currentAdValueCount)
    }

    @Test
    fun activeReportRefusedWhenAnyConditionFails() {
        assertTrue(AppHost.runUntil { TTAdSdk.isSdkReady() }) // config saved, tourist registered
        // Index i in met and failed sets the same value, the passing one in met and the failing
        // one in failed, so the two lists must stay aligned.
        val met = listOf<() -> Unit>(
            { AdLocalCache.adSparkActiveReported = false }, { AdLocalCache.totalCpm = 500 },
            { AdLocalCache.currentTotalAdCount = 10 }, { AdLocalCache.currentAdValueCount = 2 },
            { UserInfoCache.loginType = 1 },
        )
        val failed = listOf<() -> Unit>(
            { AdLocalCache.adSparkActiveReported = true }, { AdLocalCache.totalCpm = 499 },
            { AdLocalCache.currentTotalAdCount = 11 }, { AdLocalCache.currentAdValueCount = 1 },
            { UserInfoCache.loginType = 0 },
        )
        met.forEach { it() }
        assertTrue(ReportBehaviorCache.canReportActive())
        failed.forEachIndexed { i, fail ->
            fail()
            assertFalse("condition $i", ReportBehaviorCache.canReportActive())
            // Restoring the passing value keeps the check at the next index about its own
            // condition alone.
            met[i]()
        }
    }
}
