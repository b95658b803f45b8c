package com.evdatia.tools.ad

/**
 * 广告展示时的默认空实现，接收广告实例与宽高。
 */
internal val StartFeedAdShownHandler: (AdInstance, Int, Int) -> Unit = { _,_,_ -> }
