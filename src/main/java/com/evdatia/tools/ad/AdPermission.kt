/*
 * The answers are fixed except the OAID, which is read from the cache on each query, so a value
 * saved later is still seen.
 */
package com.evdatia.tools.ad

import com.bytedance.sdk.openadsdk.TTCustomController
import com.evdatia.tools.cache.AdLocalCache

/**
 * 广告 SDK 的隐私权限控制：不让 SDK 自取位置与设备标识，OAID 由应用提供。
 */
class AdPermission : TTCustomController() {
    override fun isCanUseLocation(): Boolean = false

    override fun isCanUsePhoneState(): Boolean = false

    override fun getDevOaid(): String? = AdLocalCache.oaid
}
