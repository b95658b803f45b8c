/*
 * Copies text into a SpannableStringBuilder and applies every given span object across its whole
 * length.
 */
package com.evdatia.tools.utils

import android.text.Spannable
import android.text.SpannableStringBuilder

object SpanUtils {
    fun makeSpan(content: CharSequence, vararg tags: Any): CharSequence {
        val span: SpannableStringBuilder = SpannableStringBuilder(content)

        for (styleSpan in tags) {
            // EXCLUSIVE_EXCLUSIVE stops the spans from growing onto text inserted at either end.
            span.setSpan(styleSpan, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }
}
