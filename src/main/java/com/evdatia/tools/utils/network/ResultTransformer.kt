/*
 * asResult runs one API call. asResultFlow wraps that in a cold flow that emits a single result,
 * so the call runs again on each collection.
 */
package com.evdatia.tools.utils.network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 把接口调用转为 [Result]：成功码时先执行 successBlock 再返回 Success，
 * 其它码返回 Error 且不执行 successBlock，请求异常返回错误码 -100。
 */
object ResultTransformer {
    suspend fun <T> asResult(
        call: suspend () -> ApiResponse<T>,
        successBlock: (ApiResponse<T>) -> Unit = {}
    ): Result<T> {
        val response = try {
            call()
        } catch (e: Exception) {
            // The exception's message, which may be null, becomes the error text.
            return Result.Error(BusinessException(Result.Error.ERROR_BUSINESS, e.message))
        }
        if (!response.isSuccessful()) {
            return Result.Error(BusinessException(response.code, response.msg))
        }
        // Runs before Success is returned, so its side effects are done before the caller sees the
        // data; an exception thrown here propagates.
        successBlock(response)
        return Result.Success(response.data)
    }

    fun <T> asResultFlow(
        call: suspend () -> ApiResponse<T>,
        successBlock: (ApiResponse<T>) -> Unit = {}
    ): Flow<Result<T>> = flow { emit(asResult(call, successBlock)) }
}
