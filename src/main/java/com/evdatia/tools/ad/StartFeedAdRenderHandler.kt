package com.evdatia.tools.ad

/**
 * 广告渲染完成时的默认空实现，接收广告实例与宽高。
 */
internal val StartFeedAdRenderHandler: (AdInstance, Float, Float) -> Unit = { _,_,_ -> }
