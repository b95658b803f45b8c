/*
 * Callers await load from a coroutine, then branch on Success or Error.
 */
package com.evdatia.tools.ad

import android.app.Activity

/**
 * 广告加载器，挂起直到 SDK 给出结果。
 */
interface AdLoader {
    suspend fun load(activity: Activity): AdLoadState
}
