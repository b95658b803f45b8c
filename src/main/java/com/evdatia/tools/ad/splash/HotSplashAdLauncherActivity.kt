/*
 * Shows a splash ad when the app returns to the foreground, passing coldLaunch as false. onCreate
 * builds its content from the shared splash view, ignores back presses, starts a progress
 * animation and requests the ad. The callbacks report LoadSuccess and then Shown to the shared
 * splash ad manager, and stop the animation once the ad is shown. On finish they close the
 * manager, clear the container, end the activity and try an interstitial. onDestroy then reports
 * Closed and destroys any loaded ad.
 */
package com.evdatia.tools.ad.splash

import android.os.Bundle
import androidx.activity.addCallback
import com.facebook.react.ReactActivity
import com.evdatia.tools.ToolInit
import com.evdatia.tools.ad.AdInstance
import com.evdatia.tools.ad.AdUtils
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.utils.LogUtils
import com.evdatia.tools.utils.helper.StatusBarHelper
import java.lang.ref.WeakReference

class HotSplashAdLauncherActivity : ReactActivity() {

    private lateinit var splashAdView: SplashAdView
    /**
     * Stays empty until onAdLoaded runs, so a destroy before any load has nothing to release.
     */
    private var splashAdRef = WeakReference<AdInstance>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarHelper.translucent(this)
        super.onCreate(savedInstanceState)
        splashAdView = ToolInit.splashAdView
        setContentView(splashAdView.createContentView(this))

        // Swallow back presses while the splash ad is on screen
        onBackPressedDispatcher.addCallback {
        }

        // Keeps running until onAdShow cancels it.
        splashAdView.startProgressAnimation()

        AdUtils.startSplashAd(
            this,
            splashAdView.findSplashContainer(),
            coldLaunch = false,
            onAdLoaded = { ad ->
                splashAdRef = WeakReference(ad)
                // 广告加载成功
                ToolInit.splashAdManager.updateSplashAdState(SplashAdState.LoadSuccess(ad))
                LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "Hot Splash onAdLoaded")
            },
            onAdShow = {
                // 广告展示
                LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "Hot Splash onAdShow")
                ToolInit.splashAdManager.updateSplashAdState(SplashAdState.Shown)
                AdLocalCache.splashAdShowTime = System.currentTimeMillis()
                splashAdView.cancelProgressAnimation()
            },
            onAdFinished = {
                LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "Hot Splash onAdFinished")
                // 关闭闪屏广告
                ToolInit.splashAdManager.close()
                splashAdView.removeAllViewsInContainer()
                finish()
                // 尝试启动插屏广告
                AdUtils.startInsertAd(this)
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Reported on every destroy, whether or not an ad loaded or was shown.
        ToolInit.splashAdManager.updateSplashAdState(SplashAdState.Closed)
        splashAdRef.get()?.destroy()
        splashAdRef.clear()
    }
}
