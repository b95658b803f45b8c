/*
 * Kotlin extensions on View that toggle visibility, attach a throttled click listener, and make a
 * view draggable by touch while still treating short taps as clicks.
 */
package com.evdatia.tools.utils

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.qmuiteam.qmui.kotlin.throttleClick
import kotlin.math.abs

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * show(false) uses GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
 */
fun View.show(show: Boolean) {
    if (show) {
        visible()
    } else {
        gone()
    }
}

fun View.isVisible() = visibility == View.VISIBLE
fun View.isGone() = visibility == View.GONE


/**
 * QMUI's throttleClick does the throttling; wait defaults to 200.
 */
fun View.onThrottleClick(wait: Long = 200L, block: (View) -> Unit) {
    this.setOnClickListener(throttleClick(wait, block))
}





fun View.enableDragAndDrop() {
    // The listener captures these locals, so each call keeps its own drag state, and calling again
    // replaces the earlier touch listener.
    var dX = 0f
    var dY = 0f
    var lastAction = -1
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var initialX = 0f
    var initialY = 0f

    setOnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                initialX = event.rawX
                initialY = event.rawY
                // Storing the offset between the view and the finger keeps the view from jumping:
                // with x=100 and rawX=150, dX=-50, so a move to rawX=180 puts the view at x=130.
                dX = v.x - event.rawX
                dY = v.y - event.rawY
                lastAction = MotionEvent.ACTION_DOWN
                true
            }

            MotionEvent.ACTION_MOVE -> {
                v.x = event.rawX + dX
                v.y = event.rawY + dY
                lastAction = MotionEvent.ACTION_MOVE
                true
            }

            MotionEvent.ACTION_UP -> {
                val deltaX = event.rawX - initialX
                val deltaY = event.rawY - initialY
                // Movement within the touch slop counts as a click
                if (abs(deltaX) < touchSlop && abs(deltaY) < touchSlop) {
                    // performClick fires the view's own click listener, so a listener set through
                    // onThrottleClick still gets taps.
                    performClick()
                    false
                } else {
                    true
                }
            }

            else -> false
        }
    }
}
