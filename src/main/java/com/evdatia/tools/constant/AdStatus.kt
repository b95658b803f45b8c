/*
 * Ad result codes: 200 means success; zero and negatives mark errors.
 */
package com.evdatia.tools.constant

object AdStatus {
    const val Success = 200
    const val ErrorRewardAdInvalid = 0
    const val ErrorRewardAdNotReady = -1
    const val ErrorRewardAdVideoError = -2
    const val ErrorAdLoadFailed = -6
}
