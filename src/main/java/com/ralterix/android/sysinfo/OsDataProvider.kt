/*
 * Reads device and environment signals: root traces, USB debugging, SIM readiness, a VPN on the
 * active network and a JVM-level HTTP proxy. Each check answers false when its service, setting or
 * data is missing.
 */
package com.ralterix.android.sysinfo

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.io.File

object OsDataProvider {
  /**
   * Only existence is checked, so an unreadable but present file still counts.
   */
  private val suPaths = listOf(
    "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk", "/data/local/xbin/su"
  )

  /**
   * Test-keys builds or an su binary on the usual paths count as rooted.
   */
  fun isDeviceRooted(): Boolean =
    Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }

  /**
   * The setting defaults to 0 when absent, so the check then reads as disabled.
   */
  fun isAdbEnabled(context: Context): Boolean =
    Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1

  fun hasSimCard(context: Context): Boolean {
    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
    // Only READY counts; absent, PIN- or PUK-locked and unknown states read as no SIM.
    return tm.simState == TelephonyManager.SIM_STATE_READY
  }

  fun hasVpn(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    // No active network, or no capabilities for it, gives false.
    val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
    return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
  }

  /**
   * A proxy host set for the process (http.proxyHost) counts as a proxy.
   */
  fun hasProxy(context: Context): Boolean = !System.getProperty("http.proxyHost").isNullOrEmpty()
}
