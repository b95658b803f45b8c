/*
 * Models the splash ad lifecycle as idle, loading, loaded with its ad instance, shown and closed
 * states.
 */
package com.evdatia.tools.ad.splash

import com.evdatia.tools.ad.AdInstance

sealed interface SplashAdState {
    data object Idle : SplashAdState
    data object Loading : SplashAdState
    data class LoadSuccess(val ad: AdInstance) : SplashAdState
    data object Shown : SplashAdState
    data object Closed : SplashAdState
}
