/*
 * Pixel and screen helpers that read display metrics and framework resources.
 */
package com.evdatia.tools.utils.helper

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

object DisplayHelper {
    /**
     * Uses system density and rounds to the nearest value: 300 px at density 2.75 is 109.09, and
     * adding 0.5 then truncating gives 109.
     */
    fun pxToDp(px: Int): Int = (px / Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when no such dimen exists, and the height is then 0.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
