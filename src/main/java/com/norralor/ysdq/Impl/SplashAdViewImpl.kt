/*
 * Builds the splash view from the launch layout, shows a logo, loops an animated progress bar, and
 * exposes the ad container frame for callers to fill and clear.
 */
package com.norralor.ysdq.Impl

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.norralor.ysdq.IconConstant
import com.norralor.ysdq.databinding.LaunchScreenBinding
import com.evdatia.tools.ad.splash.SplashAdView

class SplashAdViewImpl : SplashAdView {
    /**
     * Set only in createContentView, so every other method here throws
     * UninitializedPropertyAccessException if called first.
     */
    private lateinit var binding: LaunchScreenBinding
    private var animator: ObjectAnimator? = null

    override fun createContentView(context: Context): View {
        binding = LaunchScreenBinding.inflate(LayoutInflater.from(context))
        binding.imageLogo.setImageResource(IconConstant.get("ic"))
        return binding.root
    }

    override fun startProgressAnimation() {
        animator =
            ObjectAnimator.ofInt(binding.progressBar, "progress", 0, 100).apply {
                this.duration = 10000
                this.repeatMode = ObjectAnimator.RESTART
                this.repeatCount = ObjectAnimator.INFINITE
            }.also {
                it.start()
            }
    }

    override fun cancelProgressAnimation() {
        // Does nothing if the animation was never started.
        animator?.cancel()
    }

    override fun findSplashContainer(): FrameLayout = binding.splashAdContainer

    override fun removeAllViewsInContainer() = binding.splashAdContainer.removeAllViews()
}
