package com.norralor.ysdq.host

import android.app.Activity
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.evdatia.tools.module.AdModule
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Promise
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.gun0912.tedpermission.provider.TedPermissionProvider
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The host's part of running the app under Robolectric: the backend replacement on loopback, the
 * manifest's providers, the launcher activity and each activity the app starts.
 */
object AppHost {
    private var server: BackendServer? = null
    /**
     * This throws until startBackend has run.
     */
    val backend: BackendServer get() = server!!
    /**
     * The file name holds the process id, so test JVMs running at once don't overwrite each
     * other's config.
     */
    val adInfoFile = File("target/tmp/adInfo-${ProcessHandle.current().pid()}.json")
    val controllers = mutableListOf<ActivityController<out Activity>>()

    /**
     * Starts the backend with the shipped ad config changed by [overrides] and points the app's
     * backend setting at it. Must run before the Application is created (in @BeforeClass).
     */
    fun startBackend(vararg overrides: Pair<String, Any?>): BackendServer {
        writeAdInfo(*overrides)
        // A new server for each test class drops the forms received by the previous class.
        server?.stop()
        server = BackendServer(adInfoFile).start()
        // The port is only known after start, because port 0 lets the system pick one.
        System.setProperty("ysdq.backendUrl", backend.baseUrl)
        return backend
    }

    /**
     * The server reads this file at each request, so rewriting it changes later answers without a
     * restart.
     */
    fun writeAdInfo(vararg overrides: Pair<String, Any?>) {
        // The path is relative to the working directory. A null override is written as JSON null.
        val config = JsonParser.parseString(File("stubs/backend/adInfo.json").readText()).asJsonObject
        overrides.forEach { (k, v) -> config.add(k, Gson().toJsonTree(v)) }
        adInfoFile.parentFile.mkdirs()
        adInfoFile.writeText(config.toString())
    }

    /** Installs the manifest's content providers, as Android does when the process starts. */
    fun installProviders() {
        // These authorities must match the manifest's, or lookups through these providers find
        // nothing.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.norralor.ysdq.androidx-startup")
        Robolectric.setupContentProvider(TedPermissionProvider::class.java, "com.norralor.ysdq.tedpermissionprovider")
    }

    /** Runs the main looper, letting background threads answer, until [done] or the timeout. */
    fun runUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        // The timeout counts wall time, not looper time. idle runs only tasks that are already
        // due.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            // Sleeping lets background threads, such as network and backend threads, make progress
            // between polls.
            Thread.sleep(10)
        }
        // One last check is made after the time runs out.
        return done()
    }

    /** Lets the main looper's clock run [ms] milliseconds. */
    fun advance(ms: Long) {
        // This moves the paused looper's clock and runs every task that falls due meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))
    }

    /** Launches the activity that the manifest's MAIN/LAUNCHER intent names. */
    fun launch(): Activity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // This throws if the manifest names no launcher activity.
        return build(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /**
     * Launches the app and follows it past its splash ads to the activity the launcher starts;
     * the finished launcher is then destroyed, as Android does.
     */
    fun launchToMain(): Activity {
        val launcher = launch()
        // Each poll moves the clock 200 ms so the splash timers can fire; peek leaves the intent
        // for nextStarted. check throws after 10 s of wall time.
        check(runUntil { advance(200); shadowOf(launcher.application).peekNextStartedActivity() != null })
        return nextStarted()!!.also { if (launcher.isFinishing) controllerOf(launcher).pause().stop().destroy() }
    }

    /** Runs the launcher until it starts the next activity; returns each ad view its splash container showed. */
    fun splashAdsUntilNextActivity(launcher: Activity): Set<android.view.View> {
        val container = launcher.findViewById<android.view.ViewGroup>(com.norralor.ysdq.R.id.splash_ad_container)
        val ads = mutableSetOf<android.view.View>()
        // This allows 30 s of wall time; each poll adds 50 ms of looper time. The set keeps each
        // ad view only once, however many polls see it.
        check(runUntil(30_000) {
            advance(50)
            container.getChildAt(0)?.let(ads::add)
            shadowOf(launcher.application).peekNextStartedActivity() != null
        })
        return ads
    }

    /** Sends [activity] to the background (the process lifecycle stops 700 ms later) and back. */
    fun backgroundAndBack(activity: Activity) {
        controllerOf(activity).pause().stop()
        // 1000 ms is more than the 700 ms delay, so the process lifecycle sees the app stopped
        // before it resumes.
        advance(1000)
        controllerOf(activity).restart().resume()
    }

    /** Builds the next activity that the app started, or null. */
    fun nextStarted(): Activity? {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // This takes the intent off the queue, so each started activity is built only once.
        return shadowOf(app).nextStartedActivity?.let { build(it) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun build(intent: android.content.Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup takes the activity through create, start, resume and visible.
        val controller = Robolectric.buildActivity(type, intent).setup()
        // Controllers are kept for the rest of the process, so controllerOf can find any activity
        // built here.
        controllers += controller
        return controller.get()
    }

    /**
     * This throws NoSuchElementException for an activity not built by this object.
     */
    fun controllerOf(activity: Activity) = controllers.first { it.get() === activity }

    /** Builds [type] as Android would when the app starts it (for jobs that skip the launcher). */
    fun start(type: Class<out Activity>): Activity =
        build(android.content.Intent(ApplicationProvider.getApplicationContext(), type))

    /** The React context that JavaScript talks to (its current activity is the resumed ReactActivity). */
    val reactContext get() = (ApplicationProvider.getApplicationContext<android.app.Application>() as ReactApplication)
        .reactNativeHost.reactInstanceManager.currentReactContext!!

    val adModule get() = reactContext.getNativeModule(AdModule::class.java)!!

    /** A JavaScript caller's promise: keeps what it was settled with (a rejection as its Throwable or code). */
    class JsPromise : Promise {
        /**
         * Values can arrive from other threads while a test reads them. A rejection by code keeps
         * only the code, not the message.
         */
        val settled = CopyOnWriteArrayList<Any?>()
        override fun resolve(value: Any?) { settled += value }
        override fun reject(throwable: Throwable) { settled += throwable }
        override fun reject(code: String, message: String?) { settled += code }
    }
}
