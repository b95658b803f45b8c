/*
 * Mounts both React Native feed ad view managers on a main screen started with privacy agreed and
 * the VIP dialog already marked as shown. It then checks the events each view sends to JavaScript.
 * One new-manager ad is closed by a dislike. A second new-manager ad is removed when VIP is
 * switched on. The old manager's ad is released when the activity is destroyed. The backend config
 * bans the insert at the main location.
 */
package com.norralor.ysdq.ads

import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.evdatia.tools.R
import com.evdatia.tools.ad.AdUtils
import com.evdatia.tools.ad.feed.FeedAd
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.module.FeedAdManager
import com.evdatia.tools.module.FeedAdNewManager
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import com.norralor.ysdq.MainActivity
import com.norralor.ysdq.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

/** J7: feed ads in the two React Native view managers, on MainActivity (built directly: no launcher). */
@RunWith(RobolectricTestRunner::class)
class FeedAdTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() { AppHost.startBackend("ban_insert_locations" to "main") }
    }

    @Before
    fun providers() = AppHost.installProviders()

    /**
     * Reads AdUtils' private currentFeedAd field by reflection, so that each view's loaded ad can
     * be compared with what the view holds.
     */
    private fun currentAd() = AdUtils::class.java.getDeclaredField("currentFeedAd")
        .apply { isAccessible = true }.get(AdUtils) as FeedAd

    @Suppress("UNCHECKED_CAST")
    @Test
    fun feedAdsInBothViewManagers() {
        // Waits for the ad SDK to be ready before any view is mounted.
        assertTrue(AppHost.runUntil { TTAdSdk.isSdkReady() })
        AdLocalCache.isPrivacyAgree = true
        AdLocalCache.isVipDialogShowed = true
        val main = AppHost.start(MainActivity::class.java)
        // frames at the clock's pace, as on a device: FeedAdViewNew lays its children out on every frame
        ShadowChoreographer.setPaused(true)
        val managers = (main.application as ReactApplication).reactNativeHost.reactInstanceManager.viewManagers
        // Views are created on a themed context that wraps the React context and this main screen.
        val context = ThemedReactContext(AppHost.reactContext as ReactApplicationContext, main)
        val events = AppHost.reactContext.viewEvents
        // Creates a view with the single manager of the given class and adds it at 1080 by 900. It
        // applies the props, then advances the clock by 100 so the ad can load and lay out.
        fun <M : ViewManager<*, *>> show(type: Class<M>, props: Map<String, Any>): ViewGroup {
            val manager = managers.filterIsInstance(type).single() as ViewManager<ViewGroup, *>
            val view = manager.createView(context)
            main.addContentView(view, FrameLayout.LayoutParams(1080, 900))
            manager.updateProperties(view, props)
            AppHost.advance(100)
            return view
        }
        // Returns the payload of the latest event with that name sent for this view's id, or null
        // if there is none.
        fun sent(view: ViewGroup, name: String) = events.lastOrNull { it.first == view.id && it.second == name }?.third

        val newView = show(FeedAdNewManager::class.java, mapOf("adWidth" to 1080, "location" to "home"))
        // The new manager reports a positive height in onAdLayout once its ad is laid out.
        assertTrue(sent(newView, "onAdLayout")!!.getInt("height") > 0)
        val container = newView.findViewById<ViewGroup>(R.id.feed_container)
        // The loaded ad's view is the first child of the view's feed container.
        assertEquals(currentAd().adView, container.getChildAt(0))
        // A dislike empties the container and sends onAdClose with the reason close.
        currentAd().nativeAd.dislike()
        assertEquals(0, container.childCount)
        assertEquals("close", sent(newView, "onAdClose")!!.getString("reason"))

        val oldView = show(FeedAdManager::class.java, mapOf("width" to 1080f, "location" to "home"))
        // The old manager sends its height as a string in topChange, which is parsed here to check
        // it is positive.
        assertTrue(sent(oldView, "topChange")!!.getString("height")!!.toFloat() > 0)
        // This ad is checked again at the end, when the activity is destroyed.
        val kept = currentAd()

        val vipView = show(FeedAdNewManager::class.java, mapOf("adWidth" to 1080, "location" to "home"))
        assertTrue(sent(vipView, "onAdLayout") != null)
        val removed = currentAd()
        // Turning VIP on releases the ad shown in the third view and empties its container.
        AppHost.adModule.checkVip(true, "")
        AppHost.advance(100)
        assertNull(removed.adView)
        assertEquals(0, vipView.findViewById<ViewGroup>(R.id.feed_container).childCount)

        // The old view's ad stays attached until the activity is destroyed. Destruction releases
        // it and drops the activity from the auto-release map.
        assertTrue(kept.adView!!.isAttachedToWindow)
        AppHost.controllerOf(main).pause().stop().destroy()
        assertNull(kept.adView)
        assertFalse(main in AdUtils.autoReleaseMap)
    }
}
