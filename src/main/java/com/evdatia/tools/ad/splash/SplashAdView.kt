/*
 * Contract for a splash host: build its content view, expose the ad container, control the
 * progress animation and clear the container.
 */
package com.evdatia.tools.ad.splash

import android.content.Context
import android.view.View
import android.widget.FrameLayout

interface SplashAdView {
    fun createContentView(context: Context): View
    fun findSplashContainer(): FrameLayout
    fun startProgressAnimation()
    fun cancelProgressAnimation()
    fun removeAllViewsInContainer()
}
