package com.evdatia.tools.ad

/**
 * 广告流程结束时的默认空实现。
 */
internal val StartFeedAdFinishedHandler: () -> Unit = { }
