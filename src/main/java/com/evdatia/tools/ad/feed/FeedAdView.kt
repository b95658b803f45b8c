/*
 * A React Native FrameLayout that starts a feed ad when its location prop is set and sends the
 * rendered ad height back to JavaScript. Setting the location adds an inner container and waits
 * for the next global layout. At that point it finds the hosting FragmentActivity and hands the
 * container to AdUtils.startFeedAd. The isRender flag keeps the ad from starting more than once
 * per view, and the height arrives as a topChange event keyed by the view id.
 */
package com.evdatia.tools.ad.feed

import android.content.Context
import android.content.ContextWrapper
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.evdatia.tools.ad.AdUtils
import com.evdatia.tools.utils.LogUtils

/**
 * 信息流广告视图
 */
class FeedAdView(context: ThemedReactContext): FrameLayout(context) {


    /**
     * Set just before AdUtils.startFeedAd is called, so later layouts start no further ad.
     */
    private var isRender = false
    private var isSetLocation = false
    private lateinit var propLocation: String
    private var propWidth: Int = 0

    private fun renderView() {
        LogUtils.d("EvdaTia.Tools.rnBridge", "renderFeed: $propLocation, $propWidth")
        val adContainer = FrameLayout(context)
        addView(adContainer)
        // The listener removes itself on its first call, so it fires once for each renderView
        // call.
        viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val activity = getActivity(context)
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (activity != null && !isRender) {
                    isRender = true
                    // Only the height from the render callback is forwarded to JavaScript.
                    AdUtils.startFeedAd(activity, adContainer, propLocation) { _, _, height ->
                        sendHeight(height)
                    }
                }

            }
        })
    }

    fun setWidth(width: Float) {
        // The width comes in pixels and is stored in dip, truncated toward zero; for example, 1080
        // px at density 3 gives 360.
        propWidth = PixelUtil.toDIPFromPixel(width).toInt()
        LogUtils.d("EvdaTia.Tools.rnBridge", "setWidth: $propWidth")
    }

    fun setLocation(location: String) {
        propLocation = location
        LogUtils.d("EvdaTia.Tools.rnBridge", "setLocation: $location")
        isSetLocation = true
        renderView()
    }

    internal fun sendHeight(height: Float) {
        val event: WritableMap = Arguments.createMap()
        // The height is sent as a string, so the JavaScript side receives text rather than a
        // number.
        event.putString("height", height.toString())
        // The cast holds because the view is always built with a ThemedReactContext, which is a
        // ReactContext.
        val reactContext: ReactContext = context as ReactContext
        reactContext.getJSModule(RCTEventEmitter::class.java)
            .receiveEvent(id, "topChange", event)
    }

    private fun getActivity(context: Context): FragmentActivity? {
        var mContext = context
        // Walks the ContextWrapper chain because the React context wraps the activity, and returns
        // null if no FragmentActivity is found.
        while (mContext is ContextWrapper) {
            if (mContext is FragmentActivity) {
                return mContext
            }
            mContext = mContext.baseContext
        }
        return null
    }
}
