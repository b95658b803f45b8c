/*
 * A clickable span that draws its text in the given color with no underline; a click only writes a
 * log line.
 */
package com.evdatia.tools.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class UrlClickableSpan(private val url: String, private val color: Int, private val title: String? = null) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        LogUtils.d("EvdaTia.Tools.Init", "UrlClickableSpan onClick")
    }

    override fun updateDrawState(ds: TextPaint) {
        // The super call sets link color and underline first, so the two lines after it override
        // both.
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
    }

}
