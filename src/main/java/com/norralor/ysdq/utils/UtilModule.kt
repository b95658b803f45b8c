/*
 * Exposes image saving and wallpaper setting to React Native JavaScript. Each bridge method makes
 * a new WallpaperUtils for the incoming image URL. It then settles the JavaScript promise from
 * that class's callbacks: success resolves it with a fixed message, and failure rejects it.
 */
package com.norralor.ysdq.utils

import android.app.WallpaperManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class UtilModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * JavaScript finds the module under this name, so changing it breaks existing callers.
     */
    override fun getName(): String = "UtilModule"

    // 保存文件
    @ReactMethod
    fun fileSave(imageUrl: String, promise: Promise) {
        // Unlike the wallpaper methods, the error text from WallpaperUtils is not passed on here;
        // the rejection always carries the same fixed message.
        WallpaperUtils(reactContext).downImagePhoto(imageUrl, onSuccess = { promise.resolve("保存成功")}, onError = { promise.reject(Exception("保存失败")) })
    }

    // 设置主屏幕
    @ReactMethod
    fun settingHome(imageUrl: String, promise: Promise) {

        WallpaperUtils(reactContext).setWallpaperFromUrl(imageUrl,onSuccess = { promise.resolve("设置桌面成功")}, onError = { errMsg -> promise.reject(Exception(errMsg)) })
    }

    // 设置锁屏
    @ReactMethod
    fun settingLock(imageUrl: String, promise: Promise) {
        // FLAG_LOCK alone changes only the lock screen and leaves the home screen as it is.
        WallpaperUtils(reactContext).setWallpaperFromUrl(imageUrl,flag=WallpaperManager.FLAG_LOCK,onSuccess = { promise.resolve("设置锁屏成功")}, onError = { errMsg -> promise.reject(Exception(errMsg)) })
    }

    // 设置主屏幕和锁屏
    @ReactMethod
    fun settingHomeAndLock(imageUrl: String, promise: Promise) {
        // OR-ing the two flags applies the same bitmap to the home and lock screens in one
        // setBitmap call.
        WallpaperUtils(reactContext).setWallpaperFromUrl(imageUrl,flag=WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK,onSuccess = { promise.resolve("设置桌面和锁屏成功") }, onError = { errMsg -> promise.reject(Exception(errMsg)) })
    }
}
