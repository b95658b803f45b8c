/*
 * Holds a decoded response envelope. isSuccessful accepts code 0 or 200, so code 401 fails.
 */
package com.evdatia.tools.utils.network

/**
 * 解析成功的响应数据
 *
 */
data class ApiResponse<T>(val code: Int, val msg: String, val data: T) {
    fun isSuccessful() = code == 0 || code == 200

    override fun toString(): String {
        return "ApiResponse(code=$code, msg=$msg, data=$data)"
    }
}
