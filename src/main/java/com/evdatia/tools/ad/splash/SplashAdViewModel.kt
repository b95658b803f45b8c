package com.evdatia.tools.ad.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdatia.tools.ad.GromoreSdk
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * 开屏广告 ViewModel
 */
class SplashAdViewModel : ViewModel() {

    /** SDK 初始化状态 */
    internal val adInitState: StateFlow<GromoreSdk.AdInitState> = GromoreSdk.adInitState
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = GromoreSdk.AdInitState.Idle,
        )

    /** 当前开屏广告计数 */
    var currentSplashAdCount: Int = 0
}
