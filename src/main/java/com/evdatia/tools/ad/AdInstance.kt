package com.evdatia.tools.ad

import android.view.View

/**
 * 一条已加载的广告。
 */
interface AdInstance {
    /** 可嵌入的广告视图，全屏类广告为 null */
    val adView: View?

    /** 一次请求的 id，串起加载、展示等上报 */
    val requestId: String

    /**
     * Called on activity destroy through AdAutoRelease, and after an insert ad closes.
     */
    fun destroy()
}
