/*
 * A text span that opens its URL in whatever app handles an ACTION_VIEW intent when tapped, and
 * draws its text in the given colour.
 */
package com.norralor.ysdq.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class UrlClickableSpan(private val context: Context, private val url: String,private val color:Int, private val title: String? = null): ClickableSpan(){
    override fun onClick(widget: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base call applies the default link colour and underline first, so both are
        // overridden afterwards to get coloured, non-underlined text.
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
    }
}
