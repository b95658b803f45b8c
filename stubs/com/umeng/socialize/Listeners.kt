// Stand-in for the Umeng share SDK's share and auth listeners: a share service, not rebuilt.
package com.umeng.socialize

import com.umeng.socialize.bean.SHARE_MEDIA

interface UMShareListener {
    fun onStart(platform: SHARE_MEDIA)
    fun onResult(platform: SHARE_MEDIA)
    fun onError(platform: SHARE_MEDIA, throwable: Throwable)
    fun onCancel(platform: SHARE_MEDIA)
}

interface UMAuthListener {
    fun onStart(platform: SHARE_MEDIA?)
    fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?)
    fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable)
    fun onCancel(platform: SHARE_MEDIA?, action: Int)
}
