/*
 * Registers FeedAdViewNew as the React Native native view FeedAdNewManager and passes adWidth as
 * an integer and location to each instance. It also declares two bubbling events, onAdLayout and
 * onAdClose, that the view can send to JS handlers of the same names.
 */
package com.evdatia.tools.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.evdatia.tools.ad.feed.FeedAdViewNew

class FeedAdNewManager(private val reactContext: ReactApplicationContext) : ViewGroupManager<FeedAdViewNew>() {
  companion object {
    private const val REACT_CLASS = "FeedAdNewManager"
  }

  override fun createViewInstance(reactContext: ThemedReactContext): FeedAdViewNew {
    return FeedAdViewNew(reactContext);
  }

  @ReactProp(name = "adWidth")
  fun setAdWidth(view: FeedAdViewNew, width: Int){
    view.setWidth(width)
  }

  @ReactProp(name = "location")
  fun setLocation(view: FeedAdViewNew, location: String) {
    view.setLocation(location)
  }



  /**
   * Each entry maps a native event name to its bubbled JS prop, so an event that is not listed
   * here has no JS handler to reach.
   */
  override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any> {
    return MapBuilder.builder<String, Any>()
      .put(
        "onAdLayout",
        MapBuilder.of(
          "phasedRegistrationNames",
          MapBuilder.of("bubbled", "onAdLayout")))
      .put(
        "onAdClose",
        MapBuilder.of(
          "phasedRegistrationNames",
          MapBuilder.of("bubbled", "onAdClose")))
      .build()
  }

  override fun getName(): String {
    return REACT_CLASS
  }
}
