package com.evdatia.tools.ad

/**
 * 插屏广告加载成功时的默认空实现。
 */
internal val StartInsertAdLoadedHandler: (AdInstance) -> Unit = { }
