/*
 * Runs a cold-start splash screen that shows a chain of splash ads before handing control to the
 * subclass's main screen. onCreate installs the splash view and starts watching the view model's
 * ad init state. A privacy-blocked state opens the subclass's dialog, and a success state starts
 * loadSplashAd. loadSplashAd calls itself from each ad's finish callback until the view-model
 * counter reaches splashAdCount, then onSplashAdFinished closes the manager, launches main and
 * finishes.
 */
package com.evdatia.tools.ad.splash

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.facebook.react.ReactActivity
import com.evdatia.tools.ToolInit
import com.evdatia.tools.ad.AdInstance
import com.evdatia.tools.ad.AdUtils
import com.evdatia.tools.ad.GromoreSdk
import com.evdatia.tools.ad.PrivacyDialogBlockChain
import com.evdatia.tools.adSpark.AdSparkSdk
import com.evdatia.tools.cache.AdConfigCache
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.utils.LogUtils
import com.evdatia.tools.utils.helper.StatusBarHelper
import com.evdatia.tools.utils.helper.UmengHelper
import java.lang.ref.WeakReference
import kotlin.system.exitProcess
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 冷启动启动页：在此 Activity 中展示开屏广告，完成后启动主 Activity。
 * 子类需实现 [launchMain] 来启动主界面。
 */
@Suppress("DEPRECATION")
abstract class SplashAdLauncherActivity : ReactActivity(), IColdSplash {

    /** 子类实现：展示隐私弹窗并处理用户选择 */
    abstract fun showPrivacyDialog(chain: PrivacyDialogBlockChain)

    /** 子类实现：启动主 Activity */
    abstract fun launchMain()

    private lateinit var splashAdView: SplashAdView
    /**
     * The ad counter lives in this activity-scoped ViewModel, so the number of ads already shown
     * survives activity recreation.
     */
    internal val splashAdViewModel: SplashAdViewModel by viewModels()
    /**
     * Holds the current ad only weakly; it is destroyed and cleared after each ad finishes and
     * again in onDestroy.
     */
    private var splashAdRef: WeakReference<AdInstance> = WeakReference(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarHelper.translucent(this)
        super.onCreate(savedInstanceState)

        // With no app id the splash view is never set up, and the activity goes straight to the
        // main screen.
        if (ToolInit.config.gromoreAppId.isEmpty()) {
            launchMain()
            finish()
            return
        }

        // 拦截返回键，启动页期间不响应
        onBackPressedDispatcher.addCallback {}

        splashAdView = ToolInit.splashAdView
        setContentView(splashAdView.createContentView(this))
        splashAdView.startProgressAnimation()

        collectFlow()
    }

    private fun collectFlow() {
        lifecycleScope.launch {
            // Collection restarts each time the lifecycle reaches CREATED, and collectLatest drops
            // handling of an older state when a newer one arrives.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    splashAdViewModel.adInitState.collectLatest { state ->
                        if (state is GromoreSdk.AdInitState.BlockedByPrivacyDialog) {
                            LogUtils.d("EvdaTia.Tools.Init", "当前在启动页，需要打开隐私弹窗")
                            showPrivacyDialog(object : PrivacyDialogBlockChain {
                                override fun onAccept(afterCall: () -> Unit) {
                                    LogUtils.d("EvdaTia.Tools.Init", "privacy agree")
                                    AdLocalCache.isPrivacyAgree = true
                                    afterCall()
                                }

                                override fun onDenied() {
                                    LogUtils.d("EvdaTia.Tools.Init", "privacy reject")
                                    // Rejecting the privacy dialog ends the whole process with
                                    // status 0.
                                    exitProcess(0)
                                }
                            })
                        } else if (state is GromoreSdk.AdInitState.Success) {
                            UmengHelper.onEvent(this@SplashAdLauncherActivity, "launch_splash")
                            AdSparkSdk.adSparkInit(this@SplashAdLauncherActivity)
                            loadSplashAd()
                        }
                    }
                }
            }
        }
    }

    /**
     * Read on every access, so users flagged as audit or black get blackSplashCount at the moment
     * of the check.
     */
    private val splashAdCount: Int
        get() = if (AdLocalCache.isAuditOrBlack()) AdConfigCache.blackSplashCount else AdConfigCache.splashCount

    private fun isLastSplashAd(): Boolean {
        // Equivalent to currentSplashAdCount < splashAdCount.
        return splashAdViewModel.currentSplashAdCount <= splashAdCount - 1
    }

    internal fun loadSplashAd() {
        // Ends the recursion; a count of zero or less finishes the splash without loading any ad.
        if (splashAdViewModel.currentSplashAdCount >= splashAdCount) {
            onSplashAdFinished()
            return
        }
        val realSplashContainer = splashAdView.findSplashContainer()

        // Each finished ad increments the counter and re-enters here; with splashCount 2 the
        // counter goes 0, 1, 2, and the third call ends the splash.
        AdUtils.startSplashAd(activity = this, container = realSplashContainer, coldLaunch = true, onAdLoaded = {
            splashAdRef = WeakReference(it)
            ToolInit.splashAdManager.updateSplashAdState(SplashAdState.LoadSuccess(it))
        }, onAdShow = {
            ToolInit.splashAdManager.updateSplashAdState(SplashAdState.Shown)
            AdLocalCache.splashAdShowTime = System.currentTimeMillis()
            if (isLastSplashAd()) {
                // On the last ad, an interstitial is preloaded and the progress animation stops
                // while the ad stays on screen.
                AdUtils.loadInsertAd(this)
                splashAdView.cancelProgressAnimation()
            } else {
                // Otherwise the splash closes as soon as this ad is shown.
                onSplashAdFinished()
            }
        }, onAdFinished = {
            splashAdRef.get()?.destroy()
            splashAdRef.clear()
            ++splashAdViewModel.currentSplashAdCount
            loadSplashAd()
        })
    }

    private fun onSplashAdFinished() {
        ToolInit.splashAdManager.close()
        launchMain()
        finish()
        // The fade transition is applied after finish(), through overrideActivityTransition on API
        // 34 and above and through the older call below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad is also released here, in case the activity is destroyed before the chain
        // completes.
        ToolInit.splashAdManager.close()
        splashAdRef.get()?.destroy()
        splashAdRef.clear()
    }
}
