package com.evdatia.tools.utils.network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Loading is emitted before the first value, and catch only sees upstream failures, so an
 * exception becomes Error with code -100 and ends the flow.
 */
fun <T> Flow<T>.asResult(): Flow<Result<T>> {
    return this
        .map<T, Result<T>> {
            Result.Success(it)
        }
        .onStart { emit(Result.Loading()) }
        .catch {
            //这里捕获请求接口发生的异常，不包括后台返回的错误码
            emit(Result.Error(BusinessException(-100, it.message)))
        }
}
