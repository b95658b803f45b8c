package com.evdatia.tools.ad

/**
 * 默认空实现，接收广告实例与两个整型尺寸参数。
 */
internal val RenderFeedAdSizeHandler: (AdInstance, Int, Int) -> Unit = { _,_,_ -> }
