package com.ralterix.android.sysinfo

/**
 * CPU 信息，由本项目的 JNI 库 cpuinfo-libs 提供（须先 System.loadLibrary("cpuinfo-libs")）。
 */
object CpuDataNativeProvider {
    /**
     * Calling this before the library is loaded throws UnsatisfiedLinkError.
     */
    external fun getCpuName(): String
}
