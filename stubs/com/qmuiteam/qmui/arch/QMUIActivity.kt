// Stand-in for the QMUI arch module's QMUIActivity (not served): an AppCompatActivity with the drag-back switch.
package com.qmuiteam.qmui.arch

import androidx.appcompat.app.AppCompatActivity

open class QMUIActivity : AppCompatActivity() {
    open fun canDragBack(): Boolean = true
}
