// Stand-in for React Native's host classes (com.facebook.react): react-android's bridge and JS engine
// are Android-only native libraries and cannot run on the JVM. No JavaScript runs here; the host
// builds the React context and the native modules and view managers from the packages.
package com.facebook.react

import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.ViewManager

interface ReactPackage {
    fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>
    fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>>
}

interface ReactApplication {
    val reactNativeHost: ReactNativeHost
    val reactHost: ReactHost?
}

interface ReactHost {
    val currentReactContext: ReactContext?
}

/** Normally generated from the JavaScript dependencies (autolinking); none are linked here. */
class PackageList(@Suppress("UNUSED_PARAMETER") host: ReactNativeHost) {
    val packages: ArrayList<ReactPackage> get() = ArrayList()
}

abstract class ReactNativeHost(val application: Application) {
    protected abstract fun getPackages(): List<ReactPackage>
    protected open fun getJSMainModuleName(): String = "index"
    abstract fun getUseDeveloperSupport(): Boolean

    private val manager = lazy { ReactInstanceManager(application, getPackages()) }
    val reactInstanceManager: ReactInstanceManager by manager
    fun hasInstance(): Boolean = manager.isInitialized()
}

/** Holds the one React context and the modules and view managers the packages create. */
class ReactInstanceManager(application: Application, packages: List<ReactPackage>) {
    private val context = ReactApplicationContext(application).also { it.instanceManager = this }
    val nativeModules: List<NativeModule> = packages.flatMap { it.createNativeModules(context) }
    val viewManagers: List<ViewManager<*, *>> = packages.flatMap { it.createViewManagers(context) }
    /**
     * Never null in this stub, unlike React Native, where it stays null until the context has been
     * created in the background.
     */
    val currentReactContext: ReactContext? get() = context

    fun onHostResume(activity: Activity) { context.currentActivity = activity }
    fun onHostPause(activity: Activity) { if (context.currentActivity === activity) context.currentActivity = null }
}

open class ReactActivityDelegate(protected val activity: ReactActivity, val mainComponentName: String?) {
    private val manager get() = (activity.application as? ReactApplication)?.reactNativeHost
        ?.takeIf { it.hasInstance() }?.reactInstanceManager

    open fun onCreate() { mainComponentName?.let { loadApp(it) } }

    protected open fun loadApp(appKey: String) {
        val manager = (activity.application as ReactApplication).reactNativeHost.reactInstanceManager
        activity.setContentView(ReactRootView(activity).apply { startReactApplication(manager, appKey) })
    }

    open fun onResume() { manager?.onHostResume(activity) }
    open fun onPause() { manager?.onHostPause(activity) }
}

/** The root view: with no JavaScript to render, it shows the component's name. */
class ReactRootView(context: Context) : FrameLayout(context) {
    var moduleName: String? = null
        private set

    fun startReactApplication(reactInstanceManager: ReactInstanceManager, moduleName: String) {
        this.moduleName = moduleName
        addView(TextView(context).apply { text = moduleName })
    }
}
