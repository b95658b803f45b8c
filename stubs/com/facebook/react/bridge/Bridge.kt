// Stand-in for React Native's bridge (com.facebook.react.bridge): react-android's bridge and JS engine
// are Android-only native libraries and cannot run on the JVM. The JavaScript modules keep what they
// are sent (deviceEvents, viewEvents), so a run can read what reached JavaScript.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import com.facebook.react.ReactInstanceManager
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.events.RCTEventEmitter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * React Native's NativeModule also declares initialize and invalidate; here a module has only its
 * name.
 */
interface NativeModule {
    fun getName(): String
}

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod

/**
 * Only three of React Native's Promise methods; its other reject overloads, such as a code with a
 * throwable, are absent here.
 */
interface Promise {
    fun resolve(value: Any?)
    fun reject(throwable: Throwable)
    fun reject(code: String, message: String?)
}

open class ReactContext(base: Context) : ContextWrapper(base) {
    internal var instanceManager: ReactInstanceManager? = null
    open var currentActivity: Activity? = null
    open val deviceEvents: MutableList<Pair<String, Any?>> = CopyOnWriteArrayList()
    open val viewEvents: MutableList<Triple<Int, String, WritableMap?>> = CopyOnWriteArrayList()

    @Suppress("UNCHECKED_CAST")
    fun <T> getJSModule(jsInterface: Class<T>): T = when (jsInterface) {
        DeviceEventManagerModule.RCTDeviceEventEmitter::class.java ->
            DeviceEventManagerModule.RCTDeviceEventEmitter { name, data -> deviceEvents += name to data }
        RCTEventEmitter::class.java ->
            RCTEventEmitter { tag, name, event -> viewEvents += Triple(tag, name, event) }
        else -> throw IllegalArgumentException("no JavaScript module ${jsInterface.name}")
    } as T

    open fun <T : NativeModule> getNativeModule(moduleInterface: Class<T>): T? =
        instanceManager?.nativeModules?.filterIsInstance(moduleInterface)?.firstOrNull()
}

class ReactApplicationContext(context: Context) : ReactContext(context)

abstract class ReactContextBaseJavaModule(reactContext: ReactApplicationContext) : NativeModule {
    val reactApplicationContext: ReactApplicationContext = reactContext
    protected val currentActivity: Activity? get() = reactApplicationContext.currentActivity
}

object UiThreadUtil {
    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else Handler(Looper.getMainLooper()).post(runnable)
    }
}

interface ReadableMap {
    fun hasKey(name: String): Boolean
    fun getString(name: String): String?
    fun getDouble(name: String): Double
    fun getInt(name: String): Int
    fun getBoolean(name: String): Boolean
    fun toHashMap(): HashMap<String, Any?>
}

interface WritableMap : ReadableMap {
    fun putString(key: String, value: String?)
    fun putInt(key: String, value: Int)
    fun putDouble(key: String, value: Double)
    fun putBoolean(key: String, value: Boolean)
    fun putNull(key: String)
    fun putMap(key: String, value: ReadableMap?)
}

/** A map-backed WritableMap. */
class JavaOnlyMap : WritableMap {
    private val map = LinkedHashMap<String, Any?>()
    override fun hasKey(name: String) = map.containsKey(name)
    override fun getString(name: String) = map[name] as String?
    override fun getDouble(name: String) = (map[name] as Number).toDouble()
    override fun getInt(name: String) = (map[name] as Number).toInt()
    override fun getBoolean(name: String) = map[name] as Boolean
    override fun toHashMap() = HashMap(map.mapValues { (_, v) -> if (v is ReadableMap) v.toHashMap() else v })
    override fun putString(key: String, value: String?) { map[key] = value }
    override fun putInt(key: String, value: Int) { map[key] = value }
    override fun putDouble(key: String, value: Double) { map[key] = value }
    override fun putBoolean(key: String, value: Boolean) { map[key] = value }
    override fun putNull(key: String) { map[key] = null }
    override fun putMap(key: String, value: ReadableMap?) { map[key] = value }
    override fun equals(other: Any?) = other is JavaOnlyMap && other.map == map
    override fun hashCode() = map.hashCode()
    override fun toString() = map.toString()
}

object Arguments {
    @JvmStatic
    fun createMap(): WritableMap = JavaOnlyMap()
}
