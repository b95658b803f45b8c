/*
 * Robolectric test of two launches against a local backend set to audit mode, with splash_count 1
 * and black_splash_count 2. The methods run by name in one process, so the token stored in s1 is
 * still there in s2. s1 checks that the launcher holds at the privacy dialog without starting the
 * ad SDK or reporting, and that disagreeing opens a confirm dialog. s2 agrees, expects two splash
 * ads and then MainActivity, and checks that the token was kept and no backend user created.
 */
package com.norralor.ysdq

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.evdatia.tools.cache.UserInfoCache
import com.norralor.ysdq.host.AppHost
import com.qmuiteam.qmui.widget.QMUIProgressBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J1/J2 on an audit device with a stored token: held for the privacy dialog until consent; one process, in order. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AuditLaunchTest {
    companion object {
        /**
         * Started once for the class, so both tests share one backend and its record of requests.
         */
        @BeforeClass @JvmStatic
        fun backend() {
            AppHost.startBackend("is_audit" to true, "splash_count" to 1, "black_splash_count" to 2)
        }
    }

    /**
     * Reinstalled before every test, while the backend is started only once.
     */
    @Before
    fun providers() = AppHost.installProviders()

    @Test
    fun s1_blockedLaunchShowsPrivacyDialogAndDisagreeOpensConfirm() {
        // Stored before launch so the app starts as a returning user.
        UserInfoCache.token = "stored-token"
        val launcher = AppHost.launch()
        // Fails the test if runUntil reports that no dialog ever showed.
        assertTrue(AppHost.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // Moves the clock on by 1000 so timed work on the launcher runs while the dialog stays up.
        AppHost.advance(1000)
        assertNotNull(launcher.findViewById<ImageView>(R.id.image_logo).drawable)
        val bar = launcher.findViewById<QMUIProgressBar>(R.id.progress_bar)
        bar.draw(Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))) // QMUI moves its value as it draws
        assertTrue("progress bar running", bar.progress > 0)
        // A null SDK config shows the ad SDK was not initialised before consent.
        assertNull("ad SDK held", TTAdSdk.config)
        // No report call may reach the backend before consent.
        assertTrue(AppHost.backend.received("/api/action/v3/report").isEmpty())

        val privacy = ShadowDialog.getLatestDialog()
        privacy.findViewById<View>(R.id.btn_disagree).performClick()
        // Disagreeing makes a new confirm dialog the latest, so this lookup no longer returns the
        // privacy dialog.
        val confirm = ShadowDialog.getLatestDialog()
        assertFalse(privacy.isShowing)
        assertTrue(confirm.isShowing)
        assertEquals("您需要同意本协议与隐私政策才能继续使用ysdq", confirm.findViewById<TextView>(R.id.content).text.toString())
        // Tears the launcher down so s2 starts from a fresh launch in the same process.
        AppHost.controllerOf(launcher).pause().stop().destroy()
    }

    @Test
    fun s2_agreeStartsSdkKeepsTokenAndShowsBlackSplashCount() {
        // No token is set here; s2 relies on the one s1 stored.
        val launcher = AppHost.launch()
        assertTrue(AppHost.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        AppHost.advance(1000)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_agree).performClick()

        val ads = AppHost.splashAdsUntilNextActivity(launcher)
        // Two ads matches black_splash_count, not splash_count 1.
        assertEquals(2, ads.size)
        assertTrue(AppHost.nextStarted() is MainActivity)
        assertEquals("stored-token", UserInfoCache.token)
        // An empty user list shows the backend created no account, so the stored token was reused.
        assertTrue(AppHost.backend.users.isEmpty())
    }
}
