/*
 * A React Native view that hosts a feed ad inside an inflated layout and reports the ad's rendered
 * size and its closing back to JavaScript. Width and location arrive as separate props through
 * setWidth and setLocation, and each setter calls showAd. A one-shot global layout listener also
 * calls it. showAd starts the ad only once both props are set and adShown is still false. The
 * SDK's render and finish callbacks become onAdLayout and onAdClose events addressed to this
 * view's id.
 */
package com.evdatia.tools.ad.feed

import android.app.Activity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.evdatia.tools.R
import com.evdatia.tools.ad.AdUtils
import com.evdatia.tools.utils.AdViewUtils
import com.evdatia.tools.utils.LogUtils

class FeedAdViewNew(context: ReactContext) :
    FrameLayout(context) {

    private val mReactContext: ReactContext = context
    /**
     * Read once when the view is built; if no activity is current then, showAd returns early and
     * the ad is not started.
     */
    private var mContext: Activity? = context.currentActivity
    private var propWidth = 0
    private var propLocation: String? = null
    /**
     * Set only inside the UI-thread block, just before the SDK call, so later setter or layout
     * calls do not start a second ad.
     */
    private var adShown = false

    init {
        inflate(context, R.layout.feed_view, this)
        AdViewUtils.setupLayoutHack(this)

        // Gives one more attempt after the first layout pass while no ad is shown; the listener
        // removes itself, and the call is posted so it runs after that pass ends.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!adShown) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    post {
                        showAd()
                    }
                }
            }
        })
    }

    fun setWidth(width: Int) {
        // React sends pixels, but the stored width is in dp; for example, 1080 px at density 3
        // becomes 360. A width of 0 keeps showAd inert.
        propWidth = PixelUtil.toDIPFromPixel(width.toFloat()).toInt()
        LogUtils.d("EvdaTia.Tools.rnBridge", "setWidth: $propWidth")
        showAd()
    }

    fun setLocation(location: String) {
        propLocation = location
        LogUtils.d("EvdaTia.Tools.rnBridge", "setLocation: $location")
        showAd()
    }

    private fun showAd() {
        // Both props are needed: a width of 0 or a null location leaves the ad unstarted until the
        // missing setter call arrives.
        if (propWidth != 0 && propLocation != null && !adShown) {
            LogUtils.d("EvdaTia.Tools.rnBridge", "feed showAd propWidth: $propWidth, propLocation: $propLocation")
            UiThreadUtil.runOnUiThread {
                // return@runOnUiThread leaves only this lambda, and adShown stays false, so a
                // later call can try again.
                val activity = mContext ?: return@runOnUiThread
                val container = findViewById<RelativeLayout>(R.id.feed_container) ?: return@runOnUiThread
                LogUtils.d("EvdaTia.Tools.rnBridge", "feed start view: $propWidth, propLocation: $propLocation")
                adShown = true
                // onFinish is sent to JS as onAdClose with reason "close", and onRender's width
                // and height are forwarded through onAdLayout.
                AdUtils.startFeedAd(activity,
                    container,
                    propLocation!!,
                    onFinish = {
                        LogUtils.d("EvdaTia.Tools.rnBridge", "feed onAdFinished")
                        onAdClose("close")
                    },
                    onRender = { _, w, h ->
                        LogUtils.d("EvdaTia.Tools.rnBridge", "feed onRender w: $w, h: $h")
                        onAdLayout(w, h)
                    })
            }
        }
    }

    internal fun onAdLayout(width: Float, height: Float) {
        val event: WritableMap = Arguments.createMap()
        // Floats are truncated toward zero, so a height of 320.7 is sent as 320.
        event.putInt("width", width.toInt())
        event.putInt("height", height.toInt())
        // The view's id is the tag React Native uses to route this event to the matching JS
        // component.
        mReactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(id, "onAdLayout", event)
    }

    fun onAdClose(reason: String) {
        val event: WritableMap = Arguments.createMap()
        event.putString("reason", reason)
        mReactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(id, "onAdClose", event)
    }

}
