/*
 * Supplies, through invoke, the coroutine scope that follows the whole app process lifecycle.
 */
package com.evdatia.tools.ad

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * 应用级别的全局协程作用域获取类。
 *
 * 提供跟随应用进程生命周期的 CoroutineScope。
 */
internal object AppLifecycleScope: () -> LifecycleCoroutineScope {
    override fun invoke(): LifecycleCoroutineScope {
        // Looked up on every call, never cached here.
        return ProcessLifecycleOwner.get().lifecycleScope
    }
}
