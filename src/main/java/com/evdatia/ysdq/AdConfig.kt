/*
 * Fixed values for the ysdq app's channel, keys and ids. The slot ids and gromoreAppId are vars,
 * so code holding AdConfig can change them, while readers through ConfigInterface see only
 * getters.
 */
package com.evdatia.ysdq

import com.evdatia.tools.ConfigInterface

/**
 * 应用的广告与第三方配置。
 * 后台地址读取系统属性 ysdq.backendUrl，运行时可指向本机的后台。
 * 广告位 id 与 gromoreAppId 可在运行中修改。
 */
object AdConfig : ConfigInterface {
    override val channel = "official"
    override val accessPem = "ysdq-access-pem"
    override var gromoreAppId = "5400001"
    override val appName = "ysdq"
    override val adSparkAppId = "600001"
    override val umengKey = "ysdq-umeng-key"
    override val wechatAppId = "wx-ysdq"
    override val wechatAppKey = "wx-ysdq-key"
    override val qqAppId = "1100001"
    override val qqAppKey = "qq-ysdq-key"
    /**
     * A getter rather than a stored value, so the system property is read on each access and a
     * change applies to the next Retrofit built.
     */
    override val passportUrl: String
        get() = System.getProperty("ysdq.backendUrl", "http://127.0.0.1:8080")
    override val projectCode = "ysdq"
    override val appClient = "android"
    override var splashAdId = "980000001"
    override var feedAdId = "980000002"
    override var fullAdId = "980000003"
    override var insertId = "980000004"
    override var videoId = "980000005"
}
