/*
 * Fetches an image by URL through DownloadTask, then either writes it to the public Pictures
 * folder or applies it as wallpaper. Both paths continue in DownloadTask's callback, which gets a
 * bitmap or null. They end by calling onSuccess or onError with a message. Saving first goes
 * through PermissionUtils for write-storage permission. If that is refused, the denial callback
 * only reports an error and nothing is downloaded.
 */
package com.norralor.ysdq.utils

import android.Manifest
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import com.evdatia.tools.utils.DownloadTask
import com.evdatia.tools.utils.PermissionUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class WallpaperUtils(private val context: Context) {

    // 从URL下载图片
    fun downImagePhoto(url: String, onSuccess: () -> Unit = {}, onError: (String) -> Unit = {}) {
        PermissionUtils.gainPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, {
            DownloadTask { bitmap ->
                if (bitmap != null) {
                    try {
                        // Only a URL ending exactly in ".png" keeps PNG. Anything else, such as
                        // "a.webp" or "a.png?x=1", is written as JPEG.
                        val extension = if (url.endsWith(".png")) "png" else "jpg"
                        val filename = "${System.currentTimeMillis()}.$extension"
                        val pictureFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), filename)
                        FileOutputStream(pictureFile).use { fos ->
                            bitmap.compress(
                                if (extension == "png") Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
                                100,
                                fos
                            )
                            fos.flush()
                        }

                        // Broadcasting a scan request for the new file lets the media store index
                        // it, so gallery apps can list the saved picture.
                        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        mediaScanIntent.data = Uri.fromFile(pictureFile)
                        context.sendBroadcast(mediaScanIntent)
                        onSuccess()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        onError("图片保存失败")
                    }
                } else {
                    onError("图片下载失败")
                }
            }.execute(url)
        }, { onError("没有存储权限") })
    }

    // 设置壁纸从URL
    fun setWallpaperFromUrl(url: String, flag: Int = WallpaperManager.FLAG_SYSTEM,onSuccess: () -> Unit = {},  onError: (String) -> Unit = {}) {
        DownloadTask { bitmap ->
            if (bitmap != null) {
                val wallpaperManager = WallpaperManager.getInstance(context)
                try {
                    // A null crop hint uses the whole bitmap, true allows the wallpaper to be
                    // backed up, and flag chooses which screens change.
                    wallpaperManager.setBitmap(bitmap, null, true, flag)
                    onSuccess()
                } catch (e: Exception) {
                    e.printStackTrace()
                    onError("设置失败")
                }
            } else {
                onError("图片下载失败")
            }
        }.execute(url)
    }



    private fun saveBitmapToGallery(context: Context, bitmap: Bitmap, extension: String) {
    }
}
