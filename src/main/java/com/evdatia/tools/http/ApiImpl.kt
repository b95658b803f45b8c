/*
 * ApiImpl implements ApiRepository by sending each request through a lazily created Retrofit
 * ApiService and wrapping it in ResultTransformer, which takes the network call and a successBlock
 * that runs only on success. Responses from login and ad config are persisted through save(),
 * while the report calls update flags in AdLocalCache. The system-info report checks
 * AdLocalCache.sysInfoReported before building its payload and sets it after a successful call.
 * adInfo returns a Flow from asResultFlow, while the other methods suspend and return a single
 * Result.
 */
package com.evdatia.tools.http

import com.ralterix.android.sysinfo.BatteryStatusProvider
import com.ralterix.android.sysinfo.CpuDataNativeProvider
import com.ralterix.android.sysinfo.OsDataProvider
import com.evdatia.tools.ToolInit
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.model.AdConfigBean
import com.evdatia.tools.model.UserInfoBean
import com.evdatia.tools.utils.LogUtils
import com.evdatia.tools.utils.network.NetworkFactory
import com.evdatia.tools.utils.network.Result
import com.evdatia.tools.utils.network.ResultTransformer
import com.evdatia.tools.utils.toNumberString
import com.evdatia.tools.utils.tomorrowTime
import kotlinx.coroutines.flow.Flow

class ApiImpl : ApiRepository {
    /**
     * The Retrofit instance and service proxy are built on first access, so no network setup
     * happens until a request is made.
     */
    private val adService by lazy {
        NetworkFactory.createRetrofit().create(ApiService::class.java)
    }

    /**
     * On success the returned user is persisted into UserInfoCache.
     */
    override suspend fun touristLogin(): Result<UserInfoBean> {
        LogUtils.d("EvdaTia.Tools.Http", "游客登录")
        return ResultTransformer.asResult(
            call = {
                adService.touristLogin()
            },
            successBlock = {
                it.data.save()
            }
        )
    }

    /**
     * The config is saved in successBlock, so only a successful response overwrites the stored ad
     * configuration.
     */
    override fun adInfo(): Flow<Result<AdConfigBean>> {
        return ResultTransformer.asResultFlow(
            call = {
                adService.getAdInfo()
            },
            successBlock = {
                it.data.save()
            }
        )
    }

    override suspend fun reportSysInfo(): Result<Any> {
        return ResultTransformer.asResult(
            call = {
                val params = mutableMapOf<String, String>()
                if (!AdLocalCache.sysInfoReported) {
                    // 正常只获取一次
                    params["cpuName"] = CpuDataNativeProvider.getCpuName()
                    // Boolean probes are sent through toNumberString, while chargingType goes
                    // through toString.
                    params["isRooted"] = OsDataProvider.isDeviceRooted().toNumberString()

                    val batteryStatus =
                        BatteryStatusProvider.getBatteryStatus(ToolInit.appContext)
                    params["isCharging"] = batteryStatus.isCharging.toNumberString()

                    params["chargingType"] = batteryStatus.chargingType.toString()
                    params["adbEnabled"] =
                        OsDataProvider.isAdbEnabled(ToolInit.appContext).toNumberString()

                    params["hasSimCard"] =
                        OsDataProvider.hasSimCard(ToolInit.appContext).toNumberString()

                    params["hasVpn"] =
                        OsDataProvider.hasVpn(ToolInit.appContext).toNumberString()

                    params["hasProxy"] =
                        OsDataProvider.hasProxy(ToolInit.appContext).toNumberString()
                }
                adService.reportSysInfo(params)
            },
            successBlock = {
                AdLocalCache.sysInfoReported = true
            }
        )
    }

    /**
     * The successBlock is empty, so a launch report changes no local state whether it succeeds or
     * not.
     */
    override suspend fun launchApp(): Result<Any> {
        return ResultTransformer.asResult(
            call = {
                adService.actionReport(hashMapOf("action" to ReportHelper.APP_LAUNCH))
            },
            successBlock = {

            }
        )
    }

    override suspend fun reportActive(): Result<Any> {
        LogUtils.d("EvdaTia.Tools.AdSpark", "reportActive")
        // The "cpm" field sends the current AdLocalCache.totalCpm as text. On success,
        // activeReported is set and reActiveReportTime is reset from tomorrowTime(), so each
        // successful call moves the stored time forward.
        return ResultTransformer.asResult(
            call = {
                adService.actionReport(
                    hashMapOf(
                        "action" to ReportHelper.APP_ACTIVE,
                        "cpm" to AdLocalCache.totalCpm.toString()
                    )
                )
            },
            successBlock = {
                AdLocalCache.activeReported = true
                AdLocalCache.reActiveReportTime = tomorrowTime()
            }
        )
    }

    override suspend fun reportAdEvent(
        requestId: String,
        eventType: ReportHelper.AdEventType,
        platformId: String,
        adType: ReportHelper.AdPositionType,
        adSlotId: String,
        location: String,
        cpm: Int,
        errorCode: String,
    ): Result<Any> {
        // Every argument is sent as a string in one map. The event type goes under "action",
        // requestId under "adId" and errorCode under "extra". No successBlock is passed, so
        // reporting an ad event leaves AdLocalCache unchanged.
        return ResultTransformer.asResult(
            call = {
                adService.actionReport(
                    hashMapOf(
                        "cpm" to cpm.toString(),
                        "network" to platformId,
                        "adType" to adType.posId,
                        "adSlotId" to adSlotId,
                        "action" to eventType.eventType,
                        "location" to location,
                        "adId" to requestId,
                        "extra" to errorCode
                    )
                )
            }
        )
    }
}
