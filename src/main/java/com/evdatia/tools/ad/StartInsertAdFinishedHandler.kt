package com.evdatia.tools.ad

/**
 * 插屏广告流程结束时的默认空实现。
 */
internal val StartInsertAdFinishedHandler: () -> Unit = { }
