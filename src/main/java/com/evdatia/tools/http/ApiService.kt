/*
 * Describes the Retrofit HTTP endpoints: each one is a suspend, form-url-encoded POST whose fields
 * come from a string map, and each returns an ApiResponse. touristLogin, getAdInfo and
 * actionReport default to an empty HashMap, so they can be called without fields, but
 * reportSysInfo must be given a map.
 */
package com.evdatia.tools.http

import com.evdatia.tools.model.AdConfigBean
import com.evdatia.tools.model.UserInfoBean
import com.evdatia.tools.utils.network.ApiResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Every path begins with a slash, so Retrofit resolves it against the host root of the base URL
 * and drops any path segment the base URL carries.
 */
interface ApiService {

    /**
     * 游客登录
     */
    @FormUrlEncoded
    @POST("/api/customer/registerTourist")
    suspend fun touristLogin(@FieldMap params: Map<String, String> = HashMap()): ApiResponse<UserInfoBean>


    /**
     * 获取广告配置
     */
    @FormUrlEncoded
    @POST("/api/action/v3/adInfo")
    suspend fun getAdInfo(@FieldMap params: Map<String, String> = HashMap()): ApiResponse<AdConfigBean>


    /**
     * 上报系统信息
     */
    @FormUrlEncoded
    @POST("/api/device/report")
    suspend fun reportSysInfo(@FieldMap params: Map<String, String>): ApiResponse<Any>


    /** 广告行为上报 */
    @FormUrlEncoded
    @POST("/api/action/v3/report")
    suspend fun actionReport(@FieldMap params: HashMap<String, String> = HashMap()): ApiResponse<Any>


}
