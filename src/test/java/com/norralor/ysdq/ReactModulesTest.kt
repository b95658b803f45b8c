/*
 * Calls the native module methods directly on the React context of a main screen started before
 * every test. Each test checks what the method stores in the caches, what it sends to the
 * analytics and share APIs, and what it resolves or rejects through a recording promise. A local
 * HTTP server on a free port serves a 100 by 100 white PNG at one path and 404 at any other. Image
 * methods can thus be tried with a working and a broken URL. The backend starts once for the
 * class, with a config that is neither audit nor black.
 */
package com.norralor.ysdq

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Application
import android.app.WallpaperManager
import android.app.WallpaperManager.FLAG_LOCK
import android.app.WallpaperManager.FLAG_SYSTEM
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.bytedance.applog.AppLog
import com.evdatia.tools.cache.AdConfigCache
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.cache.UserInfoCache
import com.evdatia.tools.module.AdModule
import com.evdatia.tools.module.HeaderModule
import com.evdatia.tools.module.UmengModule
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.norralor.ysdq.host.AppHost
import com.norralor.ysdq.utils.UtilModule
import com.sun.net.httpserver.HttpServer
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMEmoji
import com.umeng.socialize.media.UMImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** J9-J12: each @ReactMethod called as JavaScript calls it, on the React context of the running MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReactModulesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            // A splash count of 4 is what setup waits for in AdConfigCache, to know this backend's
            // config has been stored.
            AppHost.startBackend("splash_count" to 4, "is_black" to false, "is_audit" to false)
        }
    }

    /** What JavaScript's promise receives: the resolved value or the rejection. */
    private class Answer : Promise {
        /**
         * value holds what resolve received or, for either reject, a Throwable made from the
         * rejection. settled records that one of them ran.
         */
        var value: Any? = null
        var settled = false
        override fun resolve(value: Any?) { this.value = value; settled = true }
        override fun reject(throwable: Throwable) { value = throwable; settled = true }
        /**
         * The code is dropped and only the message survives, so rejection() returns the message
         * text.
         */
        override fun reject(code: String, message: String?) { value = Exception(message); settled = true }
        /**
         * Fails the test if the promise never settles while runUntil lets time pass, instead of
         * returning a null value.
         */
        fun await(): Any? { assertTrue("promise settled", AppHost.runUntil { settled }); return value }
        /**
         * Only valid for a rejected promise: a resolved value fails the cast to Throwable.
         */
        fun rejection(): String? = (await() as Throwable).message
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var react: ReactContext
    private lateinit var server: HttpServer
    private lateinit var url: String
    /**
     * Looks the module up by its class on the current React context; !! makes a missing module
     * fail at once.
     */
    private inline fun <reified T : NativeModule> module(): T = react.getNativeModule(T::class.java)!!

    @Before
    fun mainActivity() {
        AppHost.installProviders()
        // The start-up of the first test fills the caches (config, tourist token, OAID); they stay for the class.
        assertTrue(AppHost.runUntil { AdConfigCache.splashCount == 4 && UserInfoCache.token.isNotEmpty() && AdLocalCache.oaid.isNotEmpty() })
        // A white 100 by 100 PNG: later tests check for width 100 after saving and setting
        // wallpaper, and for white at (5, 5) after watermarking.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Port 0 lets the system pick a free port, which is read back from the address to build
        // the URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val body = if (ex.requestURI.path == "/img.png") png else null
                // A length of -1 tells HttpServer there is no body, which is the case for every
                // 404.
                ex.sendResponseHeaders(if (body != null) 200 else 404, body?.size?.toLong() ?: -1)
                // Closing the body stream ends the exchange even when nothing was written.
                ex.responseBody.use { out -> body?.let { out.write(it) } }
            }
            start()
        }
        url = "http://127.0.0.1:${server.address.port}/img.png"
        // A new-task flag is needed because the activity is started from the application context,
        // not from an activity.
        app.startActivity(Intent(app, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val main = AppHost.nextStarted()
        react = (app as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
        // The React context must point at this test's main screen, so module calls that use the
        // current activity reach it.
        assertSame(main, react.currentActivity)
    }

    /**
     * Stopped with no delay, so each test's server is gone before the next setup creates a new
     * one.
     */
    @After
    fun stopServer() = server.stop(0)

    @Test
    fun adModuleStoresVipReportsEventsAndResolvesAudit() {
        val ads = module<AdModule>()
        // True with a future date makes the user VIP; the false call that follows clears it again.
        ads.checkVip(true, "2099-01-01")
        assertTrue(AdConfigCache.isVip)
        ads.checkVip(false, "")
        assertEquals(false, AdConfigCache.isVip)
        ads.customEventReport("click_banner")
        // An event reported with no properties is recorded with null as its second value.
        assertEquals("click_banner" to null, AppLog.events.last())
        ads.payEventReport(12.5f)
        assertEquals("grown_attribution_event_purchase", AppLog.events.last().first)
        // The float 12.5 is stored as the double pay_amount. 12.5 is exact in both types, so a
        // delta of 0 holds.
        assertEquals(12.5, AppLog.events.last().second!!.getDouble("pay_amount"), 0.0)
        // Audit is resolved from the config this backend sent, where is_audit is false.
        assertEquals(false, Answer().also { ads.getIsAudit(it) }.await())
    }

    @Test
    fun headerModuleResolvesCachedValues() {
        val header = module<HeaderModule>()
        // toHashMap turns the WritableMap into a plain map, so it can be compared with the six
        // expected headers.
        val info = (Answer().also { header.getHeaderInfo(it) }.await() as WritableMap).toHashMap()
        // Boot time is compared as a string because that is how the header map holds it.
        val bootTime = AdLocalCache.deviceStartTime.toString()
        assertEquals(mapOf("Model" to Build.MODEL, "Oaid" to AdLocalCache.oaid, "Boot-Time" to bootTime,
            "Token" to UserInfoCache.token, "Device-No" to AdLocalCache.findDeviceNo(),
            "User-Agent" to AdLocalCache.findUserAgent()), info)
        assertEquals(AdLocalCache.appSign, Answer().also { header.getAppSign(it) }.await())
        assertEquals(info["Device-No"], Answer().also { header.getDeviceNo(it) }.await())
        assertEquals(bootTime, Answer().also { header.getBootTime(it) }.await())
        assertEquals(info["Oaid"], Answer().also { header.getOaid(it) }.await())
        assertEquals(info["Token"], Answer().also { header.getToken(it) }.await())
        // touristLogin must create one more backend user, then store that user's token in the
        // cache and resolve it. The new token differs from the one read before.
        val users = AppHost.backend.users.size
        val token = Answer().also { header.touristLogin(it) }.await()
        assertEquals(users + 1, AppHost.backend.users.size)
        assertEquals(UserInfoCache.token, token)
        assertNotEquals(info["Token"], token)
    }

    @Test
    fun setUserInfoSignsInForPositiveLoginTypeAndOutForZero() {
        val header = module<HeaderModule>()
        // login_type is put in as a double, as JavaScript numbers arrive, and is read back from
        // the cache as a Long.
        fun user(loginType: Double) = Arguments.createMap().apply {
            putString("uuid", "u-7"); putString("token", "tk-7"); putDouble("login_type", loginType)
            putString("avatar", "a.png"); putString("nickname", "Nick")
        }
        header.setUserInfo(user(2.0))
        // A positive login type stores all five fields, sets the analytics profile to the uuid and
        // records a register event.
        assertEquals(listOf("u-7", "tk-7", 2L, "a.png", "Nick"), UserInfoCache.run { listOf(uuid, token, loginType, avatar, nickname) })
        assertEquals("u-7", MobclickAgent.profile)
        assertEquals("grown_attribution_event_custom_register", AppLog.events.last().first)
        // Signing out with type 0 clears the profile but records no event, so the event count must
        // not change.
        val events = AppLog.events.size
        header.setUserInfo(user(0.0))
        assertEquals(0L, UserInfoCache.loginType)
        assertNull(MobclickAgent.profile)
        assertEquals(events, AppLog.events.size)
    }

    @Test
    fun umengModuleSharesAndResolvesPlatformUser() {
        val umeng = module<UmengModule>()
        // A WeChat emoji share uses the same URL for the emoji and for its thumbnail.
        umeng.shareWechatEmoji(url)
        ShareAction.shares.last().let {
            assertEquals(SHARE_MEDIA.WEIXIN, it.platform)
            assertEquals(url, (it.media as UMEmoji).url)
            assertEquals(url, it.media!!.thumbImage!!.url)
        }
        // shareModal resolves with the name of the platform the share went to, and that share
        // carries the text hello.
        assertEquals("SINA", Answer().also { umeng.shareModal(url, it) }.await())
        assertEquals(SHARE_MEDIA.SINA to "hello", ShareAction.shares.last().let { it.platform to it.text })
        val user = Answer().also { umeng.oauthInfo("qq", it) }.await() as WritableMap
        assertTrue(user.getString("uid")!!.isNotEmpty())
        // An unknown platform name rejects, with message "2".
        assertEquals("2", Answer().also { umeng.oauthInfo("nowhere", it) }.rejection())
    }

    @Test
    fun shareImageWithMarkWatermarksTheDownloadWithoutSharesTheUrl() {
        val umeng = module<UmengModule>()
        val before = ShareAction.shares.size
        // With mark set, the image is downloaded before sharing, so the share arrives later and
        // must be awaited.
        umeng.shareImage("qq", url, true)
        assertTrue(AppHost.runUntil { ShareAction.shares.size > before })
        val marked = ShareAction.shares.last().media as UMImage
        assertEquals(SHARE_MEDIA.QQ, ShareAction.shares.last().platform)
        // The watermark comes from share_bottom. Pixel (50, 99) on the image's last row must match
        // the icon's top-left pixel, while (5, 5) stays the original white.
        val icon = BitmapFactory.decodeResource(app.resources, R.drawable.share_bottom).getPixel(0, 0)
        assertEquals(icon, marked.bitmap!!.getPixel(50, 99))
        assertEquals(Color.WHITE, marked.bitmap!!.getPixel(5, 5))
        assertNotNull(marked.thumbImage!!.bitmap)

        // With mark false, the URL is shared as it is, with no download, so the share is recorded
        // at once.
        umeng.shareImage("weixin", url, false)
        assertEquals(url, (ShareAction.shares.last().media as UMImage).url)
        val count = ShareAction.shares.size
        // A URL that answers 404 gives no share. runUntil with a condition that is never true only
        // lets time pass before the count is compared.
        umeng.shareImage("qq", url.replace("img", "gone"), true)
        AppHost.runUntil(1000) { false }
        assertEquals(count, ShareAction.shares.size)
    }

    /**
     * The set of files in the public Pictures directory, compared before and after a save.
     */
    private fun pictures() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()!!.toSet()

    @Test
    fun fileSaveWithPermissionSavesUnderPicturesAndScans() {
        // The permission is granted up front, so the save can go ahead.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        val before = pictures()
        val answer = Answer().also { module<UtilModule>().fileSave(url, it) }
        // fileSave starts an activity, the one that carries the permission request in the denied
        // test; it is taken off the start queue here.
        AppHost.nextStarted()
        assertEquals("保存成功", answer.await())
        // Exactly one new file must appear, and it must decode as an image 100 pixels wide.
        val saved = (pictures() - before).single()
        assertEquals(100, saved.inputStream().use { BitmapFactory.decodeStream(it) }.width)
        // The saved file is announced to the media scanner by a broadcast carrying its file URI.
        val scan = shadowOf(app).broadcastIntents.last { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        assertEquals(Uri.fromFile(saved), scan.data)
    }

    @Test
    fun fileSaveRejectsOnDeniedPermissionAndFailedDownload() {
        val util = module<UtilModule>()
        val before = pictures()
        val denied = Answer().also { util.fileSave(url, it) }
        val ted = AppHost.nextStarted()!!
        // The started activity asked for the storage write permission only, and the test answers
        // that request as denied.
        val request = shadowOf(ted).lastRequestedPermission
        assertEquals(listOf(WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        ted.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // After the denial and the negative button of the dialog that follows, the promise
        // rejects.
        assertEquals("保存失败", denied.rejection())

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        // Even with permission granted, a 404 download rejects with the same message, and no file
        // is left in Pictures.
        val failed = Answer().also { util.fileSave(url.replace("img", "gone"), it) }
        AppHost.nextStarted()
        assertEquals("保存失败", failed.rejection())
        assertEquals(before, pictures())
    }

    @Test
    fun wallpaperSetsTheMatchingScreensOrRejects() {
        val util = module<UtilModule>()
        val wallpaper = shadowOf(WallpaperManager.getInstance(app))
        assertEquals("设置桌面成功", Answer().also { util.settingHome(url, it) }.await())
        // settingHome sets only the system wallpaper, so the lock bitmap is still null.
        val home = wallpaper.getBitmap(FLAG_SYSTEM)
        assertEquals(100, home!!.width)
        assertNull(wallpaper.getBitmap(FLAG_LOCK))
        assertEquals("设置锁屏成功", Answer().also { util.settingLock(url, it) }.await())
        // settingLock leaves the home bitmap untouched, still the same object.
        assertSame(home, wallpaper.getBitmap(FLAG_SYSTEM))
        assertNotNull(wallpaper.getBitmap(FLAG_LOCK))
        assertEquals("设置桌面和锁屏成功", Answer().also { util.settingHomeAndLock(url, it) }.await())
        // settingHomeAndLock replaces the home bitmap and uses one bitmap object for both screens.
        assertNotSame(home, wallpaper.getBitmap(FLAG_SYSTEM))
        assertSame(wallpaper.getBitmap(FLAG_SYSTEM), wallpaper.getBitmap(FLAG_LOCK))
        // A download that answers 404 rejects instead of setting a wallpaper.
        assertEquals("图片下载失败", Answer().also { util.settingLock(url.replace("img", "gone"), it) }.rejection())
    }
}
