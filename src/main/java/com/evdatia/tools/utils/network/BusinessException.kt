/*
 * Carries an error code and optional message, and the message also becomes the Exception message.
 */
package com.evdatia.tools.utils.network

data class BusinessException(val errorCode: Int = 0, val errorMessage: String? = null) : Exception(errorMessage) {
    override fun toString(): String {
        return "BusinessException(errorCode=$errorCode, errorMessage=$errorMessage)"
    }
}
