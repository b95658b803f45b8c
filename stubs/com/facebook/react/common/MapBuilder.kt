// Stand-in for React Native's MapBuilder: react-android's bridge and JS engine are Android-only native
// libraries and cannot run on the JVM.
package com.facebook.react.common

object MapBuilder {
    @JvmStatic
    fun <K, V> of(k: K, v: V): MutableMap<K, V> = mutableMapOf(k to v)

    @JvmStatic
    fun <K, V> builder(): Builder<K, V> = Builder()

    class Builder<K, V> {
        private val map = LinkedHashMap<K, V>()
        fun put(k: K, v: V): Builder<K, V> = apply { map[k] = v }
        fun build(): MutableMap<K, V> = map
    }
}
