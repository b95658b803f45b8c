/*
 * Preloads one insert ad and, on success, stores it in the shared ad pool for later use.
 */
package com.evdatia.tools.ad

import android.app.Activity
import com.evdatia.tools.ad.insert.InsertAdLoader
import com.evdatia.tools.utils.LogUtils

suspend fun loadInsertAd(activity: Activity) {
    val loader = InsertAdLoader(false)
    val loadResult = loader.load(activity)
    when (loadResult) {
        is AdLoadState.Success -> {
            val ad  = loadResult.ad

            AdUtils.adPool.add(ad)
            LogUtils.d("EvdaTia.Tools.Init.AdLoad.Insert", "load success")
        }
        else -> {
            // Any non-success state is only logged, and nothing is added to the pool.
            LogUtils.d("EvdaTia.Tools.Init.AdLoad.Insert", "load error")
        }
    }
}
