package com.evdatia.tools.utils.network

/**
 * The states of a request: Success, Error and Loading. Error is Result<Nothing>, so it can be
 * assigned to any Result<T>.
 */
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
    data class Loading<out T>(val data: T? = null) : Result<T?> {
        override fun toString(): String {
            return "Loading(data=$data)"
        }
    }
}
