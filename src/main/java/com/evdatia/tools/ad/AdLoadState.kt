/*
 * Either holds the loaded ad or carries the failure code with optional text.
 */
package com.evdatia.tools.ad

/**
 * 广告加载结果。
 */
sealed interface AdLoadState {
    data class Success(val ad: AdInstance) : AdLoadState
    data class Error(val code: Int, val message: String?) : AdLoadState
}
