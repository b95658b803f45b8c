/*
 * Downloads an image on a shared cached thread pool, decodes it into a Bitmap and posts the result
 * to the main looper.
 */
package com.evdatia.tools.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * 在后台线程下载图片，在主线程回调结果，失败时回调 null。
 */
class DownloadTask(private val callback: (Bitmap?) -> Unit) {

    fun execute(url: String) {
        executor.execute {
            val bitmap = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    // Only HTTP 200 is decoded; a redirect or any other status gives null.
                    // decodeStream also yields null for bytes it cannot decode.
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        connection.inputStream.use { BitmapFactory.decodeStream(it) }
                    } else null
                } finally {
                    // Runs on every path, including an exception while decoding.
                    connection.disconnect()
                }
            } catch (e: Exception) {
                LogUtils.e("EvdaTia.Tools.Download", "download $url failed: $e")
                null
            }
            // Posted for every outcome caught above, so the callback runs once per execute, on the
            // main thread.
            Handler(Looper.getMainLooper()).post { callback(bitmap) }
        }
    }

    companion object {
        /**
         * Shared by all instances. A cached pool adds a thread per concurrent download and reuses
         * idle ones.
         */
        private val executor = Executors.newCachedThreadPool()
    }
}
