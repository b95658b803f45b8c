package com.evdatia.tools.ad

/**
 * 默认空实现。
 */
internal val RenderFeedAdDoneHandler: () -> Unit = { }
