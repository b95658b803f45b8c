// Stand-in for React Native's prop annotations: react-android's bridge and JS engine are Android-only
// native libraries and cannot run on the JVM. ViewManager.updateProperties reads them at run time.
package com.facebook.react.uimanager.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ReactProp(val name: String)

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ReactPropGroup(val names: Array<String>, val customType: String = "")
