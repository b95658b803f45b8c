/*
 * Decides when a splash ad should run and tracks its progress in a state flow. Activity callbacks
 * keep a weak reference to the activity most recently started or resumed. A process lifecycle
 * observer calls startSplashAd each time the app comes to the foreground; that method skips while
 * a splash is Loading or Shown, and otherwise either marks Loading or sets Closed. Both
 * registerActivityCallbacks and bindToLifecycle must be called, because without the first the top
 * activity stays null and every foreground entry ends in Closed.
 */
package com.evdatia.tools.ad.splash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.utils.LogUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 开屏广告生命周期管理。
 * 1、注册应用生命周期监听：用于冷热开屏广告的加载调度
 * 2、注册ActivityLifecycleCallbacks监听：冷热开屏载体的生命周期监听，用于控制冷热开屏的加载与关闭
 */
class SplashAdManager : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

	// 开屏广告状态流
	private val _splashAdStateFlow = MutableStateFlow<SplashAdState>(SplashAdState.Idle)

	/**
	 * Lets outside code move the state, for example to Shown, which makes later foreground entries
	 * skip loading until the state changes again.
	 */
	fun updateSplashAdState(newState: SplashAdState) {
		_splashAdStateFlow.value = newState
	}

	// 当前顶部Activity引用
	private var currentActivityRef: WeakReference<Activity?> = WeakReference(null)

	/**
	 * 注册Activity生命周期监听
	 *
	 * @param app Application
	 */
	fun registerActivityCallbacks(app: Application) {
		app.registerActivityLifecycleCallbacks(this)
	}

	// 协程作用域（应用生命周期内存活）
	private val appScope by lazy {
		// This is lazy, so the process lifecycle scope is first looked up when startSplashAd
		// launches a load.
		ProcessLifecycleOwner.get().lifecycleScope
	}

	/**
	 * 获取当前顶部页面Activity
	 */
	fun getTopActivity(): Activity? {
		return currentActivityRef.get()
	}


	/**
	 * 绑定应用生命周期
	 */
	fun bindToLifecycle() {
		// 监听应用前后台生命周期
		ProcessLifecycleOwner.get().lifecycle.addObserver(this)
	}


	override fun onActivityCreated(
		activity: Activity,
		savedInstanceState: Bundle?
	) {
		//冷启动开屏页面创建时，重置开屏状态
		if (activity is IColdSplash) {
			LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "code splash launch, set splashAdState to Idle")
			_splashAdStateFlow.value = SplashAdState.Idle
		}

		LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "onActivityCreated ${activity.javaClass.name}")
	}

	override fun onActivityStarted(activity: Activity) {
		currentActivityRef = WeakReference(activity)
		LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "onActivityStarted ${activity.javaClass.name}")
	}

	override fun onActivityResumed(activity: Activity) {
		currentActivityRef = WeakReference(activity)
		LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "onActivityResumed ${activity.javaClass.name}")
	}

	override fun onActivityPaused(activity: Activity) {
		LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "onActivityPaused ${activity.javaClass.name}")
	}

	override fun onActivityStopped(activity: Activity) {
		LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "onActivityStopped ${activity.javaClass.name}")
	}

	override fun onActivitySaveInstanceState(
		activity: Activity,
		outState: Bundle
	) {
		LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "onActivitySaveInstanceState ${activity.javaClass.name}")
	}

	override fun onActivityDestroyed(activity: Activity) {
		// Once the top activity is destroyed, getTopActivity returns null until the next start or
		// resume. Destroying any other activity leaves it.
		if (currentActivityRef.get() === activity) currentActivityRef.clear()
		LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "onActivityDestroyed ${activity.javaClass.name}")
	}

	fun close() {
		_splashAdStateFlow.value = SplashAdState.Closed
	}

	private fun canShowSplashAd(activity: Activity): Boolean {
		// The cold splash screen is always allowed, and any other activity depends on the local
		// cache check.
		if (activity is IColdSplash) {
			return true
		}

		return AdLocalCache.canShowSplashAd()
	}

	override fun onStart(owner: LifecycleOwner) {
		super.onStart(owner)

		LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "app enter from background, onStart")

		startSplashAd()
	}

	private fun startSplashAd() {
		// Loading and Shown block a new load, while Idle and Closed let it go ahead.
		if (_splashAdStateFlow.value == SplashAdState.Loading) {
			LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "Splash is loading , skip load.")
			return
		}

		if (_splashAdStateFlow.value == SplashAdState.Shown) {
			LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "Splash is showing , skip load.")
			return
		}

		appScope.launch {
			getTopActivity()?.let { topActivity ->
				//如果不能展示开屏广告，就修改状态为关闭
				if (canShowSplashAd(topActivity)) {
					loadSplashAd(topActivity)
				} else {
					close()
				}
			} ?: run {
				// A null top activity, for example after the top activity was destroyed, sets
				// Closed instead of loading.
				close()
			}
		}
	}

	private fun isColdLaunch(): Boolean {
		return getTopActivity()?.let {
			it is IColdSplash
		} ?: false
	}

	private fun loadSplashAd(activity: Activity) {
		_splashAdStateFlow.value = SplashAdState.Loading

		// This is true only when the current top activity is the IColdSplash screen.
		val coldLaunch = isColdLaunch()

		LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "SplashAdManager start to loadSplashAd , coldLaunch $coldLaunch , from activity ${activity.javaClass.name}")

		// For a cold launch nothing more happens here and the state stays Loading. A hot launch
		// opens HotSplashAdLauncherActivity with FLAG_ACTIVITY_NEW_TASK added.
		if (!coldLaunch) {
			activity.startActivity(Intent(activity, HotSplashAdLauncherActivity::class.java).apply {
				addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			})
		}
	}
}
