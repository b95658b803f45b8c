package com.evdatia.tools.ad

/**
 * 把已加载的广告展示到 [LOCATION] 所指的位置，进度经 [CALLBACK] 回调。
 */
interface AdRenderer<AD : AdInstance, LOCATION, CALLBACK> {
    /**
     * For insert ads, LOCATION is the location string passed to startInsertAd.
     */
    fun render(ad: AD, location: LOCATION, renderCallback: CALLBACK)
}
