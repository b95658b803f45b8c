/*
 * Walks the main screen through its whole flow. It checks the React root and its module name, then
 * agrees the privacy dialog. It confirms the VIP dialog, which sends a success event to
 * JavaScript. It then waits for the completion log and for an insert shown at the main location.
 * Finally, it checks that an activity result delivered to the main screen is recorded by the share
 * API with its request code, result code and data.
 */
package com.norralor.ysdq

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.evdatia.tools.ToolInit
import com.evdatia.tools.cache.AdLocalCache
import com.facebook.react.ReactApplication
import com.facebook.react.ReactRootView
import com.norralor.ysdq.host.AppHost
import com.umeng.socialize.UMShareAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainFlowTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() { AppHost.startBackend() }
    }

    @Before
    fun providers() = AppHost.installProviders()

    @Test
    fun mainScreenRunsPrivacyVipVideoAndInsertThenCompletes() {
        ToolInit.debug = true // onFlowComplete only logs
        val main = AppHost.launchToMain() as MainActivity
        val root = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ReactRootView
        assertEquals("baseProject", root.moduleName)

        val privacy = ShadowDialog.getLatestDialog()
        privacy.findViewById<android.view.View>(R.id.btn_agree).performClick()
        AppHost.advance(300)
        assertTrue(AdLocalCache.isPrivacyAgree)
        assertFalse(privacy.isShowing)

        // The privacy dialog is closed by now, so getLatestDialog returns the VIP dialog that the
        // flow shows next.
        val vip = ShadowDialog.getLatestDialog()
        vip.findViewById<android.view.View>(R.id.must_confirm_any).performClick()
        val js = (main.application as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
        // single() proves the confirm emitted exactly one device event to JavaScript so far.
        assertEquals("VIP_VIDEO_SUCCESS", js.deviceEvents.single().first)
        assertTrue(AppHost.runUntil { AppHost.advance(500); !vip.isShowing })
        assertTrue(AdLocalCache.isVipDialogShowed)

        assertTrue(AppHost.runUntil { AppHost.advance(500); ShadowLog.getLogsForTag("EvdaTia.Tools.WorkFlow").any { "main flow complete" in it.msg } })
        // The insert report is awaited on its own after the completion log, matched by ad type,
        // action and the main location.
        assertTrue(AppHost.runUntil {
            AppHost.backend.received("/api/action/v3/report").any { it["adType"] == "insert" && it["action"] == "AD_SHOW_SUCCESS" && it["location"] == "main" }
        })

        val request = Intent("share")
        main.startActivityForResult(request, 42)
        // receiveResult hands the result back to the main screen as if the started activity had
        // returned. The share API must then hold the same request code 42, RESULT_OK and null
        // data.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null)
        assertEquals(Triple(42, Activity.RESULT_OK, null), UMShareAPI.get(main).lastResult)
    }
}
