/*
 * Declares the login, ad-config and reporting calls that ReportHelper reaches through its lazily
 * created apiRepository. Each call yields the project's Result wrapper. adInfo returns a Flow that
 * callers collect, while the other members are suspend functions that return one Result per call.
 */
package com.evdatia.tools.http

import com.evdatia.tools.http.ReportHelper.AdEventType
import com.evdatia.tools.http.ReportHelper.AdPositionType
import com.evdatia.tools.model.AdConfigBean
import com.evdatia.tools.model.UserInfoBean
import com.evdatia.tools.utils.network.Result
import kotlinx.coroutines.flow.Flow

/**
 * reportAdEvent takes the same parameters in the same order as ReportHelper.reportAdEvent, which
 * passes them positionally, so reordering them here changes which value lands in which field.
 */
interface ApiRepository {

    /**
     * 游人模式登录
     */
    suspend fun touristLogin(): Result<UserInfoBean>


    /**
     * 广告配置
     */
    fun adInfo(): Flow<Result<AdConfigBean>>


    /**
     * app 启动上报
     */
    suspend fun launchApp(): Result<Any>


    /**
     * 上报手机信息
     */
    suspend fun reportSysInfo(): Result<Any>


    /** 上报激活 */
    suspend fun reportActive(): Result<Any>

    /**
     * 上报广告策略事件
     */
    suspend fun reportAdEvent(
        requestId: String,
        eventType: AdEventType,
        platformId: String,
        adType: AdPositionType,
        adSlotId: String,
        location: String,
        cpm: Int,
        errorCode: String
    ): Result<Any>
}
