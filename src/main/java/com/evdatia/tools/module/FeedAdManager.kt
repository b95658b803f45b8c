/*
 * Registers FeedAdView as the React Native native view FeedAdManager. Each JS element gets a new
 * FeedAdView, and the style width and the location prop are passed to that view as they change.
 */
package com.evdatia.tools.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.annotations.ReactPropGroup
import com.evdatia.tools.ad.feed.FeedAdView

class FeedAdManager(private val reactContext: ReactApplicationContext) : ViewGroupManager<FeedAdView>() {
  companion object {
    private const val REACT_CLASS = "FeedAdManager"
  }

  override fun createViewInstance(reactContext: ThemedReactContext): FeedAdView {
    return FeedAdView(reactContext);
  }

  /**
   * Only the width style key is in this group, so index is always 0 and the width value goes to
   * setWidth unchanged.
   */
  @ReactPropGroup(customType = "Style", names = ["width"])
  fun setStyle(view: FeedAdView, index: Int, value: Float) {
    view.setWidth(value)
  }

  @ReactProp(name = "location")
  fun setLocation(view: FeedAdView, location: String) {
    view.setLocation(location)
  }

  override fun getName(): String {
    return REACT_CLASS
  }
}
