/*
 * Messages carry the prefix set by init, the bracketed app name and a space; before init the
 * prefix is empty and messages go out unprefixed.
 */
package com.evdatia.tools.utils

import android.util.Log
import com.evdatia.tools.ToolInit

/**
 * 日志工具：调试模式下输出 d/i，w/e 始终输出。
 */
object LogUtils {
    private var prefix = ""

    fun init() {
        // Reads ToolInit.config, so call this only after the config is set.
        prefix = "[${ToolInit.config.appName}] "
    }

    fun d(tag: String, msg: String?) {
        if (ToolInit.debug) Log.d(tag, prefix + msg)
    }

    fun i(tag: String, msg: String?) {
        if (ToolInit.debug) Log.i(tag, prefix + msg)
    }

    fun w(tag: String, msg: String?) {
        Log.w(tag, prefix + msg)
    }

    fun e(tag: String, msg: String?) {
        Log.e(tag, prefix + msg)
    }
}
