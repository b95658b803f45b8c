// Stand-in for the Umeng share SDK's watermark settings: a share service, not rebuilt; really draws the mark.
package com.umeng.social.tool

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.Gravity

class UMImageMark {
    private var markGravity = Gravity.BOTTOM or Gravity.END
    private var mark: Bitmap? = null
    private val margins = Rect()

    fun setGravity(gravity: Int) { markGravity = gravity }
    fun setMarkBitmap(bitmap: Bitmap?) { mark = bitmap }
    fun setMargins(left: Int, top: Int, right: Int, bottom: Int) { margins.set(left, top, right, bottom) }

    /** A mutable copy of [src] with the mark drawn at the gravity inside the margins. */
    internal fun applyTo(src: Bitmap): Bitmap {
        val out = src.copy(Bitmap.Config.ARGB_8888, true)
        val m = mark ?: return out
        val box = Rect(margins.left, margins.top, out.width - margins.right, out.height - margins.bottom)
        val at = Rect()
        Gravity.apply(markGravity, m.width, m.height, box, at)
        Canvas(out).drawBitmap(m, at.left.toFloat(), at.top.toFloat(), null)
        return out
    }
}
