/*
 * Keeps the native children of a React Native view sized to it. Once the view is attached, a frame
 * callback measures each child to exactly the parent's measured size and lays it out at the
 * origin. It then fires the global-layout listeners and re-posts itself every frame until
 * detaching removes it.
 */
package com.evdatia.tools.utils

import android.view.Choreographer
import android.view.View
import android.view.ViewGroup

/**
 * React Native 不会为原生添加的子视图重新布局，这里每帧手动测量、布局一次子视图。
 */
object AdViewUtils {
    fun setupLayoutHack(view: ViewGroup) {
        val frameCallback = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                // A frame that arrives after detach returns without re-posting, so the loop stops.
                if (!view.isAttachedToWindow) return
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    child.measure(
                        View.MeasureSpec.makeMeasureSpec(view.measuredWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(view.measuredHeight, View.MeasureSpec.EXACTLY)
                    )
                    child.layout(0, 0, child.measuredWidth, child.measuredHeight)
                }
                // Notifies global-layout listeners, which a normal layout pass would do but this
                // manual pass otherwise would not.
                view.viewTreeObserver.dispatchOnGlobalLayout()
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Posting happens on attach, so the loop starts only when the view enters a
                // window.
                Choreographer.getInstance().postFrameCallback(frameCallback)
            }

            override fun onViewDetachedFromWindow(v: View) {
                Choreographer.getInstance().removeFrameCallback(frameCallback)
            }
        })
    }
}
