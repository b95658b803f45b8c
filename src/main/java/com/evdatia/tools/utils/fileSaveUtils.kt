/*
 * Downloads an image from a URL, decodes it to a bitmap, and inserts it into the shared image
 * collection as a JPEG at quality 90 with title and description metadata. Download and save
 * failures are logged and swallowed, and an inserted row is deleted if writing to it fails.
 */
package com.evdatia.tools.utils

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.ReactApplicationContext
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

class fileSaveUtils(private val context: ReactApplicationContext) {

    private val REQUEST_WRITE_STORAGE = 112

    /**
     * Asks only when the permission is not yet granted and an activity is attached; the answer
     * arrives in that activity's result callback under REQUEST_WRITE_STORAGE.
     */
    private fun checkPermission() {
        if (ContextCompat.checkSelfPermission(
                this.context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            context.currentActivity?.let {
                ActivityCompat.requestPermissions(
                    it, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    REQUEST_WRITE_STORAGE
                )

            }
        }
    }

    /**
     * The network I/O here is blocking, so callers must stay off the main thread, where Android
     * throws NetworkOnMainThreadException.
     */
    fun saveImageToGallery(
        context: Context,
        imageUrl: String?,
        title: String?,
        description: String?
    ) {
        try {
            // A null or malformed imageUrl throws here and is logged as a download failure.
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val inputStream = connection.inputStream
            // decodeStream returns null for data it cannot decode. The row is still inserted, then
            // bitmap!! throws, and the inner catch deletes the row.
            val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            connection.disconnect()
            // Save to MediaStore
            val resolver = context.contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.TITLE, title)
                put(MediaStore.MediaColumns.DISPLAY_NAME, title)
                put(MediaStore.Images.Media.DESCRIPTION, description)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, the units
                // MediaStore defines for these columns.
                put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
                put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            }
            var uri: Uri? = null
            try {
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                // A null insert result returns quietly, with no log.
                if (uri == null) return
                val outputStream: OutputStream? = resolver.openOutputStream(uri)
                try {
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 90, outputStream!!)
                } finally {
                    outputStream!!.close()
                }
            } catch (e: Exception) {
                // Deleting the row keeps an empty or partial image out of the gallery.
                if (uri != null) {
                    context.contentResolver.delete(uri, null, null)
                }
                Log.e("ImageSaver", "Failed to save image", e)
            }
        } catch (e: Exception) {
            Log.e("ImageSaver", "Failed to download image", e)
        }
    }
}
