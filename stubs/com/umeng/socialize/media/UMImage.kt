// Stand-in for the Umeng share SDK's media objects (image, emoji): a share service, not rebuilt.
package com.umeng.socialize.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.umeng.social.tool.UMImageMark

abstract class BaseMediaObject {
    var thumbImage: UMImage? = null
        private set
    fun setThumb(thumb: UMImage) { thumbImage = thumb }
}

/** An image by URL, by resource, or a bitmap with a watermark drawn onto a copy. */
class UMImage private constructor(val url: String?, val bitmap: Bitmap?) : BaseMediaObject() {
    constructor(context: Context, url: String) : this(url, null)
    constructor(context: Context, resId: Int) : this(null, BitmapFactory.decodeResource(context.resources, resId))
    constructor(context: Context, bitmap: Bitmap, mark: UMImageMark) : this(null, mark.applyTo(bitmap))
}

class UMEmoji(context: Context, val url: String) : BaseMediaObject()
