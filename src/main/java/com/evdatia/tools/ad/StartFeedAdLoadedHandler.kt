package com.evdatia.tools.ad

/**
 * 广告加载成功时的默认空实现。
 */
internal val StartFeedAdLoadedHandler: (AdInstance) -> Unit = { }
