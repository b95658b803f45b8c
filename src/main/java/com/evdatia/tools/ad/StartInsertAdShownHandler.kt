package com.evdatia.tools.ad

/**
 * 插屏广告的默认空实现。
 */
internal val StartInsertAdShownHandler: () -> Unit = { }
