// Stand-in for React Native's view managers (com.facebook.react.uimanager): react-android's bridge and
// JS engine are Android-only native libraries and cannot run on the JVM. Props are applied as React
// Native does: by reflection over the @ReactProp / @ReactPropGroup setters.
package com.facebook.react.uimanager

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.annotations.ReactPropGroup

/** A React context for views: its base is the activity; activity, modules and events are the app context's. */
class ThemedReactContext(val reactApplicationContext: ReactApplicationContext, base: Context) : ReactContext(base) {
    override var currentActivity: Activity?
        get() = reactApplicationContext.currentActivity
        set(value) { reactApplicationContext.currentActivity = value }
    override val deviceEvents: MutableList<Pair<String, Any?>> get() = reactApplicationContext.deviceEvents
    override val viewEvents: MutableList<Triple<Int, String, WritableMap?>> get() = reactApplicationContext.viewEvents
    override fun <T : NativeModule> getNativeModule(moduleInterface: Class<T>): T? =
        reactApplicationContext.getNativeModule(moduleInterface)
}

abstract class ViewManager<T : View, C> {
    abstract fun getName(): String
    protected abstract fun createViewInstance(reactContext: ThemedReactContext): T
    open fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any>? = null

    /** Creates the view; its id is the React tag that events name. */
    fun createView(reactContext: ThemedReactContext, reactTag: Int = View.generateViewId()): T =
        createViewInstance(reactContext).also { it.id = reactTag }

    fun updateProperties(view: T, props: Map<String, Any?>) {
        for (m in javaClass.methods) {
            m.getAnnotation(ReactProp::class.java)?.let { p ->
                if (props.containsKey(p.name)) m.invoke(this, view, convert(props[p.name], m.parameterTypes[1]))
            }
            m.getAnnotation(ReactPropGroup::class.java)?.names?.forEachIndexed { i, name ->
                if (props.containsKey(name)) m.invoke(this, view, i, convert(props[name], m.parameterTypes[2]))
            }
        }
    }

    private fun convert(value: Any?, type: Class<*>): Any? {
        val n = value as? Number
        return when (type) {
            Int::class.java -> n?.toInt() ?: 0
            Float::class.java -> n?.toFloat() ?: 0f
            Double::class.java -> n?.toDouble() ?: 0.0
            Long::class.java -> n?.toLong() ?: 0L
            Boolean::class.java -> value ?: false
            else -> value
        }
    }
}

abstract class ViewGroupManager<T : ViewGroup> : ViewManager<T, Any?>()

object PixelUtil {
    @JvmStatic
    fun toDIPFromPixel(value: Float): Float = value / Resources.getSystem().displayMetrics.density
}
