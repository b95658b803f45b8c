/*
 * Walks the rewarded video through its callers in one test. First comes the VIP dialog shown by
 * the main activity, whose confirm button starts an ad with a float view over the activity. Then
 * showVideoAd is called from JavaScript with a reward, a refused reward and an empty video id.
 * Last, WorkFlows.startMainFlow is driven by a hand-made callback that accepts or denies the VIP
 * dialog. Each step uses the activity, the ad and the video id left by the one before. The float
 * view is found through a lambda, so each check looks it up again.
 */
package com.norralor.ysdq.ads

import android.view.View
import android.widget.TextView
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.evdatia.tools.ad.PrivacyDialogBlockChain
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.dialog.VipDialogBlockChain
import com.evdatia.tools.workflow.WorkFlows
import com.evdatia.ysdq.AdConfig
import com.norralor.ysdq.MainActivity
import com.norralor.ysdq.R
import com.norralor.ysdq.host.AppHost
import com.norralor.ysdq.host.AppHost.JsPromise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J6: the VIP dialog's reward video with its float view, then showVideoAd from JavaScript. */
@RunWith(RobolectricTestRunner::class)
class VideoAdTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() { AppHost.startBackend("ban_insert_locations" to "main") }
    }

    @Before
    fun providers() = AppHost.installProviders()

    @Test
    fun rewardVideoFromVipDialogAndJavaScript() {
        assertTrue(AppHost.runUntil { TTAdSdk.isSdkReady() })
        AdLocalCache.isPrivacyAgree = true
        val main = AppHost.start(MainActivity::class.java)
        // Taken right after the start, while the main flow's VIP dialog is the latest one shown.
        val dialog = ShadowDialog.getLatestDialog()
        AppHost.advance(1000)
        dialog.findViewById<View>(R.id.must_confirm_any).performClick()
        val float = { main.findViewById<View>(com.evdatia.tools.R.id.id_reward_custom_float_view) }
        // The float view appears while the reward is pending. After 5000 ms of looper time it is
        // gone, the VIP dialog is marked as shown, and the dialog is no longer showing.
        assertTrue(AppHost.runUntil { float() != null })
        assertEquals("奖励申请中, 请勿退出", float().findViewById<TextView>(R.id.content_text).text)
        AppHost.advance(5000)
        assertNull(float())
        assertTrue(AdLocalCache.isVipDialogShowed)
        assertFalse(dialog.isShowing)

        val rewarded = JsPromise()
        AppHost.adModule.showVideoAd("home", rewarded)
        assertTrue(AppHost.runUntil { float() != null })
        AppHost.advance(5000)
        assertEquals(listOf(true), rewarded.settled)

        // Kept so that the wait below can tell when the next ad has replaced it.
        val played = TTRewardVideoAd.onScreen
        val refused = JsPromise() // the ad network refuses the reward, then the user closes the ad
        AppHost.adModule.showVideoAd("home", refused)
        assertTrue(AppHost.runUntil { TTRewardVideoAd.onScreen !== played })
        // The listener is called directly and close() follows, so the rejection is expected only
        // after both have run.
        TTRewardVideoAd.onScreen!!.run { listener!!.onRewardArrived(false, 0, null); close() }
        assertTrue(refused.settled.single() is Throwable)

        AdConfig.videoId = ""
        val failed = JsPromise()
        AppHost.adModule.showVideoAd("home", failed)
        // An empty video id also rejects, but only after its load fails, so this waits rather than
        // asserting at once.
        assertTrue(AppHost.runUntil { failed.settled.singleOrNull() is Throwable })

        // both forms of the VIP dialog's chain get the codes: -6 for a failed load, 200 for a reward
        val codes = mutableListOf<Int>()
        val answer = { accept: Boolean -> object : WorkFlows.MainFlowCallback {
            override fun showPrivacyDialog(chain: PrivacyDialogBlockChain) {}
            override fun showVipDialog(chain: VipDialogBlockChain) =
                if (accept) chain.onAccept({ codes += it }) else chain.deniedWithAd({ codes += it })
        } }
        // Cleared so that the flows started below reach the VIP dialog step, and codes collects
        // each answer in arrival order.
        AdLocalCache.isVipDialogShowed = false
        WorkFlows.startMainFlow(main, answer(true))
        // videoId is still empty from the step above, so accepting yields only the failed-load
        // code.
        assertTrue(AppHost.runUntil { codes == listOf(-6) })
        AdConfig.videoId = "980000005"
        // With the id restored, denying with an ad plays a video, and its float view runs 5000 ms
        // before the reward code arrives.
        WorkFlows.startMainFlow(main, answer(false))
        assertTrue(AppHost.runUntil { float() != null })
        AppHost.advance(5000)
        assertEquals(listOf(-6, 200), codes)
    }
}
