/*
 * Runs the main screen's flow twice with privacy already agreed. The first run still has the VIP
 * dialog due, and its reward video cannot load. The second run has the dialog already marked as
 * shown. Both runs must log the flow's completion, which is counted from the work-flow log tag.
 */
package com.norralor.ysdq

import com.evdatia.tools.ToolInit
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.ysdq.AdConfig
import com.norralor.ysdq.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainFlowSkipTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() { AppHost.startBackend() }
    }

    @Before
    fun providers() = AppHost.installProviders()

    /**
     * Log entries from the first run are still there during the second, so the count goes from 1
     * to 2 within the test.
     */
    private fun completedFlows() = ShadowLog.getLogsForTag("EvdaTia.Tools.WorkFlow").count { "main flow complete" in it.msg }

    @Test
    fun agreedPrivacyAndShownVipSkipTheirNodesAndAFailedVideoStillFinishes() {
        ToolInit.debug = true // onFlowComplete only logs
        AdLocalCache.isPrivacyAgree = true
        AdConfig.videoId = "" // the ad SDK fails the reward video load
        AppHost.launchToMain()
        // single() also proves that no privacy dialog was shown, since the agreement is already
        // stored.
        val vip = ShadowDialog.getShownDialogs().single()
        vip.findViewById<android.view.View>(R.id.must_confirm_any).performClick()
        assertTrue(AppHost.runUntil { AppHost.advance(500); completedFlows() == 1 })
        assertFalse(vip.isShowing)
        // After the failed video, the VIP dialog is not recorded as shown.
        assertFalse(AdLocalCache.isVipDialogShowed)

        AdLocalCache.isVipDialogShowed = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(AppHost.runUntil { AppHost.advance(500); completedFlows() == 2 })
        // Still only one shown dialog in total, so the second screen skipped the VIP node.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}
