// Stand-in for the Umeng share SDK's platform keys: a share service, not rebuilt; keeps keys and file providers.
package com.umeng.socialize

import com.umeng.socialize.bean.SHARE_MEDIA

object PlatformConfig {
    val keys = mutableMapOf<SHARE_MEDIA, List<String>>()
    val fileProviders = mutableMapOf<SHARE_MEDIA, String>()

    @JvmStatic fun setWeixin(appId: String, appKey: String) { keys[SHARE_MEDIA.WEIXIN] = listOf(appId, appKey) }
    @JvmStatic fun setWXFileProvider(authority: String) { fileProviders[SHARE_MEDIA.WEIXIN] = authority }
    @JvmStatic fun setQQZone(appId: String, appKey: String) { keys[SHARE_MEDIA.QQ] = listOf(appId, appKey) }
    @JvmStatic fun setQQFileProvider(authority: String) { fileProviders[SHARE_MEDIA.QQ] = authority }
    @JvmStatic fun setSinaWeibo(appKey: String, secret: String, redirectUrl: String) {
        keys[SHARE_MEDIA.SINA] = listOf(appKey, secret, redirectUrl)
    }
    @JvmStatic fun setSinaFileProvider(authority: String) { fileProviders[SHARE_MEDIA.SINA] = authority }
}
