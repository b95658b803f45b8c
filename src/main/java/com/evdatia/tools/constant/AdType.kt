/*
 * String keys naming each ad type, such as splash, cold-start splash, banner, feed and video.
 */
package com.evdatia.tools.constant

/**
 * 广告类型
 */
object AdType {

    const val SPLASH = "splash"

    /**
     * 冷启动广告
     */
    const val COLD_SPLASH="coldSplash"
    const val BANNER = "banner"
    const val INSERT = "insert"
    const val FEED = "feed"
    const val FULL = "full"
    const val VIDEO = "video"
}
