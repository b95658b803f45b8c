/*
 * Maps a fixed set of string keys to drawable resource IDs, throwing IllegalArgumentException for
 * any other key.
 */
package com.norralor.ysdq

object IconConstant {
  val xiaomi = R.drawable.logo_xiaomi
  val ic = R.drawable.logo_ic
  val vivo = R.drawable.logo_vivo

  fun get(iconPath: String): Int {
    return when (iconPath) {
      "xiaomi" -> xiaomi
      "ic" -> ic
      "vivo" -> vivo
      else -> throw IllegalArgumentException("Invalid icon path: $iconPath")
    }
  }
}
