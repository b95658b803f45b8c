/*
 * Models request state as Loading, Success or Error. asResult turns any flow into that shape:
 * Loading first, then one Success per value. If the upstream throws, it emits a single Error with
 * code -100 and the exception's message, and then completes.
 */
package com.evdatia.tools.utils.network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

sealed interface Result<out T> {
    /**
     * 成功
     *
     * @property data T
     */
    data class Success<out T>(val data: T) : Result<T> {
        override fun toString(): String {
            return "Success(data=$data)"
        }
    }

    /**
     * 错误
     *
     * @property error BusinessException
     */
    data class Error(val error: BusinessException) : Result<Nothing> {
        override fun toString(): String {
            return "Error(error=$error)"
        }

        companion object {
            const val ERROR_BUSINESS = -100
        }
    }

    /**
     * 加载中
     *
     */
    data class Loading<out T>(val data: T? = null) : Result<T> {
        override fun toString(): String {
            return "Loading(data=$data)"
        }
    }
}

fun <T> Flow<T>.asResult(): Flow<Result<T>> {
    return this
        .map<T, Result<T>> {
            Result.Success(it)
        }
        .onStart { emit(Result.Loading()) }
        .catch {
            //这里捕获请求接口发生的异常，不包括后台返回的错误码
            emit(Result.Error(BusinessException(Result.Error.ERROR_BUSINESS, it.message)))
        }
}
