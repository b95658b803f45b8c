// Stand-in for MMKV's log level enum (MMKV's native library is Android-only).
package com.tencent.mmkv

enum class MMKVLogLevel { LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone }
