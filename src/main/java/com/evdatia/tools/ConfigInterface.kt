/*
 * Declares the settings a host app must supply to the tool library: the channel and app name, keys
 * and ids for the ad, analytics and social SDKs, backend project details, and one id per ad slot.
 */
package com.evdatia.tools

/**
 * 宿主应用提供给工具库的配置，在 [ToolInit.init] 时传入。
 * [passportUrl] 同时是后台接口的地址。
 */
interface ConfigInterface {
    val channel: String
    val accessPem: String
    val gromoreAppId: String
    val appName: String
    val adSparkAppId: String
    val umengKey: String
    val wechatAppId: String
    val wechatAppKey: String
    val qqAppId: String
    val qqAppKey: String
    val passportUrl: String
    val projectCode: String
    val appClient: String
    val splashAdId: String
    val feedAdId: String
    val fullAdId: String
    val insertId: String
    val videoId: String
}
