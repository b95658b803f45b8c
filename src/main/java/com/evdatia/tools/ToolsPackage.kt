/*
 * Registers the library with React Native. Each call builds fresh instances bound to the given
 * React context: three native modules for ads, headers and analytics, and two view managers for
 * native feed ad views.
 */
package com.evdatia.tools

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.evdatia.tools.module.AdModule
import com.evdatia.tools.module.FeedAdManager
import com.evdatia.tools.module.FeedAdNewManager
import com.evdatia.tools.module.HeaderModule
import com.evdatia.tools.module.UmengModule

/**
 * 工具库注册给 React Native 的模块与视图。
 */
class ToolsPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(AdModule(reactContext), HeaderModule(reactContext), UmengModule(reactContext))

    /**
     * Both managers share the context, so the feed views they create can reach the same React
     * application as the modules above.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf(FeedAdManager(reactContext), FeedAdNewManager(reactContext))
}
