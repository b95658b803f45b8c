/*
 * Provides one shared lenient Gson that formats dates as yyyy-MM-dd HH:mm:ss and skips inner
 * classes.
 */
package com.evdatia.tools.utils.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonFactory {
    val gson: Gson = GsonBuilder()
        .disableInnerClassSerialization()
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .setLenient()
        .create()
}
