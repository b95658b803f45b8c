/*
 * A dialog whose window has a transparent background and a full-width, content-high layout, so
 * only the content view's own drawing shows.
 */
package com.evdatia.tools.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog

/**
 * 透明背景、内容铺满宽度的弹窗，样式由 [themeResId] 决定。
 */
class CustomDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied after super.onCreate so the window exists. window is nullable, hence ?., and a
        // null window gets neither change.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
