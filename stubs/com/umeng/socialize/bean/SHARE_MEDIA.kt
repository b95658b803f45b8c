// Stand-in for the Umeng share SDK's platform enum: a share service, not rebuilt.
package com.umeng.socialize.bean

@Suppress("ClassName")
enum class SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA;

    companion object {
        /** Case-insensitive name match; null when unknown. */
        @JvmStatic fun convertToEmun(name: String?): SHARE_MEDIA? = entries.firstOrNull { it.name.equals(name, true) }
    }
}
