/*
 * init keeps the application context, not the one passed in, and must run before httpCacheDir is
 * read, or the unset lateinit throws.
 */
package com.evdatia.tools.utils

import android.content.Context
import java.io.File

/**
 * 网络层的初始化：记下应用上下文，提供 HTTP 缓存目录。
 */
object NetworkUtils {
    lateinit var appContext: Context
        private set

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    val httpCacheDir: File get() = File(appContext.cacheDir, "http")
}
