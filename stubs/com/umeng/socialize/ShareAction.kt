// Stand-in for the Umeng share SDK's share builder: a share service, not rebuilt; records each share.
package com.umeng.socialize

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.BaseMediaObject

class ShareAction(private val activity: Activity?) {
    class Share(val platform: SHARE_MEDIA, val media: BaseMediaObject?, val text: String?)

    private var target: SHARE_MEDIA? = null
    private var content: BaseMediaObject? = null
    private var body: String? = null
    private var panel = emptyList<SHARE_MEDIA>()
    private var listener: UMShareListener? = null

    fun withMedia(media: BaseMediaObject) = apply { content = media }
    fun withText(text: String) = apply { body = text }
    fun setPlatform(platform: SHARE_MEDIA?) = apply { target = platform }
    fun setDisplayList(vararg platforms: SHARE_MEDIA) = apply { panel = platforms.toList() }
    fun setCallback(callback: UMShareListener) = apply { listener = callback }

    /** Records the share and answers the callback (start, then result) on the main looper; no platform, no share. */
    fun share() {
        val p = target ?: return
        shares += Share(p, content, body)
        val l = listener ?: return
        Handler(Looper.getMainLooper()).post { l.onStart(p); l.onResult(p) }
    }

    /** The share panel: picks the first platform of the display list. */
    fun open() {
        target = panel.firstOrNull() ?: return
        share()
    }

    companion object {
        /** Every share made, in order. */
        @JvmField val shares = mutableListOf<Share>()
    }
}
