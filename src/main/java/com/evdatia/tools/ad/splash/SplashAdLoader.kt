/*
 * Loads one splash ad through the ad SDK and turns its callbacks into a single AdLoadState for a
 * suspending caller. load waits until the container has been laid out and sizes the ad slot from
 * it. It then starts the SDK request with a 3500 ms timeout and resumes from whichever outcome
 * callback runs first. A load or render failure becomes an Error. A render success becomes a
 * Success that wraps the SDK ad, the random request id and the launch type, unless the cached
 * blacklist settings veto it.
 */
package com.evdatia.tools.ad.splash

import android.app.Activity
import android.view.ViewGroup
import androidx.annotation.MainThread
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.evdatia.tools.ToolInit
import com.evdatia.tools.ad.AdLoadState
import com.evdatia.tools.ad.AdLoader
import com.evdatia.tools.cache.AdConfigCache
import com.evdatia.tools.constant.AdStatus
import com.evdatia.tools.constant.AdType
import com.evdatia.tools.http.ReportHelper
import com.evdatia.tools.utils.LogUtils
import com.evdatia.tools.utils.helper.DisplayHelper
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 开屏广告加载
 *
 * @property isColdLaunch 是否冷启动开屏
 * @property adContainer 开屏广告容器
 */
class SplashAdLoader(
	private val isColdLaunch: Boolean,
	private val adContainer: ViewGroup
) : AdLoader {
	/**
	 * Suspends until the SDK reports a load failure, a render success or a render failure, and
	 * returns the first result through the continuation.
	 */
	override suspend fun load(activity: Activity): AdLoadState =
		suspendCoroutine { continuation ->
			val requestId = UUID.randomUUID().toString()

			LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "[$requestId] play load ...")

			val adNative = TTAdSdk.getAdManager().createAdNative(activity)

			//获取view的尺寸之前，需要先等view测量完成
			adContainer.post {
				val width = adContainer.width
				val height = adContainer.height
				// A size of zero means the container has not been measured yet, so the screen size
				// is used instead. For example, width 0 on a 1080 px wide screen gives 1080, and
				// height 0 with a 2340 px screen and an 80 px status bar gives 2420.
				val finalWidth = if (width == 0) DisplayHelper.getScreenWidth(activity) else width
				val finalHeight = if (height == 0)
					DisplayHelper.getScreenHeight(activity) + DisplayHelper.getStatusBarHeight(activity)
				else
					height
				val slotConfig = createAdSlot(finalWidth, finalHeight)

				//加载开屏广告，超时时间3500毫秒
				adNative.loadSplashAd(slotConfig, object : TTAdNative.CSJSplashAdListener {
					// This only logs and does not resume the coroutine, so the caller keeps
					// waiting until rendering succeeds or fails.
					@MainThread
					override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd) {
						LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "[$requestId] load success")
					}

					@MainThread
					override fun onSplashLoadFail(csjAdError: CSJAdError) {
						LogUtils.e(
							"EvdaTia.Tools.Init.AdLoad.Splash",
							"[$requestId] load error, code ${csjAdError.code}, message, ${csjAdError.msg}"
						)

						// The position type follows isColdLaunch, and only the error code is
						// reported, not the message.
						ReportHelper.reportAdEvent(
							requestId,
							ReportHelper.AdEventType.AdError,
							adType = if (isColdLaunch) ReportHelper.AdPositionType.ColdSplash else ReportHelper.AdPositionType.Splash,
							errorCode = csjAdError.code.toString()
						)

						continuation.resume(AdLoadState.Error(AdStatus.ErrorAdLoadFailed, csjAdError.msg))
					}

					@MainThread
					override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
						// The check looks for COLD_SPLASH in the blacklist types; a hit drops the
						// rendered ad and resumes with an Error.
						if (AdConfigCache.isBlack && AdConfigCache.blackNoTypes.contains(AdType.COLD_SPLASH)) {
							LogUtils.e(
								"EvdaTia.Tools.Init.AdLoad.Splash",
								"[$requestId] black cold splash skip"
							)
							continuation.resume(AdLoadState.Error(AdStatus.ErrorAdLoadFailed, "黑名单命中"))
						} else {
							LogUtils.d("EvdaTia.Tools.Init.AdLoad.Splash", "load success")

							// The load event is reported only when the mediation manager and its
							// best eCPM are present, but the Success result is returned either
							// way.
							csjSplashAd.mediationManager?.bestEcpm?.let {
								ReportHelper.reportAdEvent(
									requestId,
									ReportHelper.AdEventType.AdLoad,
									it.sdkName ?: "",
									if (isColdLaunch) ReportHelper.AdPositionType.ColdSplash else ReportHelper.AdPositionType.Splash,
									cpm = ReportHelper.toCpmInt(it.ecpm)
								)
							}

							continuation.resume(AdLoadState.Success(SplashAd(csjSplashAd, requestId, isColdLaunch)))
						}
					}

					@MainThread
					override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError) {
						LogUtils.e(
							"EvdaTia.Tools.Init.AdLoad.Splash",
							"[$requestId] show error, code ${csjAdError.code}, message, ${csjAdError.msg}"
						)
						// A render failure returns an Error just like a load failure, but nothing
						// is reported to ReportHelper here.
						continuation.resume(AdLoadState.Error(AdStatus.ErrorAdLoadFailed, csjAdError.msg))
					}

				}, 3500)
			}
		}

	companion object {

		/**
		 * 创建广告位配置
		 *
		 * @param width Int 单位：px
		 * @param height Int 单位：px
		 * @return AdSlot
		 */
		private fun createAdSlot(width: Int, height: Int): AdSlot {
			// The same size is given twice: converted to dp for express views and as raw pixels
			// for image ads. The code id is read from ToolInit.config, so that config must be set
			// before any load.
			return AdSlot.Builder()
				.setCodeId(ToolInit.config.splashAdId)
				.setExpressViewAcceptedSize(
					DisplayHelper.pxToDp(width).toFloat(),
					DisplayHelper.pxToDp(height).toFloat()
				)
				.setImageAcceptedSize(width, height)
				.setMediationAdSlot(
					MediationAdSlot.Builder() // 开屏广告摇一摇按钮是否需要响应
					.setSplashShakeButton(true)
						.setSplashPreLoad(false)
						.setMuted(false)
						.setVolume(1f)
						.setBidNotify(true)
						.build()
				)
				.build()
		}
	}
}
