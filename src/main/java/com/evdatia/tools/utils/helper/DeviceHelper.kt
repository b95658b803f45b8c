/*
 * Derives a device id by hashing ANDROID_ID joined with several build fields.
 */
package com.evdatia.tools.utils.helper

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.util.UUID

object DeviceHelper {
    /**
     * 由 ANDROID_ID 与机型信息生成的稳定设备号，同一设备上每次相同。
     */
    @SuppressLint("HardwareIds")
    fun generateUUID(context: Context): String {
        // A null ANDROID_ID is treated as empty, and the seed then holds only the build fields.
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val seed = androidId + Build.BRAND + Build.MODEL + Build.MANUFACTURER + Build.BOARD
        // nameUUIDFromBytes hashes with MD5 and marks version 3, so equal seeds give equal ids;
        // toByteArray encodes as UTF-8.
        return UUID.nameUUIDFromBytes(seed.toByteArray()).toString()
    }
}
