package com.evdatia.tools.ad

import android.app.Activity
import com.evdatia.tools.utils.LogUtils

/**
 * 广告自动释放监听器回调。
 *
 * 当宿主 Activity 发生释放时调用，
 * 将其从 autoReleaseMap 中移除。
 */
internal val AutoReleaseRemover: (Activity) -> Unit = {
    LogUtils.d("EvdaTia.Tools.AdAutoRelease", "${it.javaClass.name} onRelease called, remove from autoReleaseMap")
    AdUtils.autoReleaseMap.remove(it)
}
