/*
 * Launches the app with only the host's help and records each screen it reaches without clicking
 * anything. For 300 rounds it advances the looper 100 ms and sleeps 20 ms of real time. Whenever
 * the app has started another activity, it captures the current one first and then builds the new
 * one. A capture prints every visible non-blank text of the activity's window and of its showing
 * dialogs. It then draws those windows in that order onto one bitmap, saved as a numbered PNG.
 */
package com.norralor.ysdq.host

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start: runs the app in its host and does the host's part only (backend, providers, launcher,
 * each activity started, looper and clock); for each screen reached prints its texts and writes
 * target/screens/NN-Activity.png. Clicks nothing. `-Dysdq.audit=true` makes the backend say audit.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class Start {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            // The audit flag joins the backend config only when the property is exactly "true",
            // and otherwise no overrides are passed.
            AppHost.startBackend(*listOfNotNull(("is_audit" to true).takeIf { System.getProperty("ysdq.audit") == "true" }).toTypedArray())
        }
    }

    /**
     * Cleared at each run, so screens from an earlier run never mix with these.
     */
    private val dir = File("target/screens").apply { deleteRecursively(); mkdirs() }
    private var count = 0

    @Test
    fun start() {
        AppHost.installProviders()
        val app = ApplicationProvider.getApplicationContext<Application>()
        var current = AppHost.launch()
        repeat(300) { // 30 s of looper time
            AppHost.advance(100)
            // Real time for the backend's threads to answer between looper steps.
            Thread.sleep(20)
            // The peek only decides, and nextStarted then takes the intent, so each started
            // activity is built once.
            if (shadowOf(app).peekNextStartedActivity() != null) { show(current); current = AppHost.nextStarted()!! }
        }
        // The last screen reached is never followed by another start, so it is captured here.
        show(current)
    }

    private fun show(activity: Activity) {
        val windows = listOf(activity.window.decorView) +
            ShadowDialog.getShownDialogs().filter { it.isShowing && owner(it.context) === activity }.map { it.window!!.decorView }
        val name = activity.javaClass.simpleName
        println("== ${activity.javaClass.name}")
        windows.forEach { texts(it) }
        // The bitmap takes the activity window's size, and the dialog windows are drawn over it
        // from the same origin.
        val root = windows.first()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows.forEach { it.draw(canvas) }
        File(dir, "%02d-%s.png".format(++count, name)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Follows base contexts through ContextWrappers until it reaches an Activity or a non-wrapper,
     * so a theme wrapper around the activity yields the activity.
     */
    private fun owner(c: Context?): Context? = if (c is ContextWrapper && c !is Activity) owner(c.baseContext) else c

    private fun texts(v: View) {
        // A hidden view skips its whole subtree, so texts of invisible children are never printed.
        if (!v.isShown) return
        if (v is TextView && v.text.isNotBlank()) println("  " + v.text.toString().replace("\n", "\n  "))
        if (v is ViewGroup) (0 until v.childCount).forEach { texts(v.getChildAt(it)) }
    }
}
