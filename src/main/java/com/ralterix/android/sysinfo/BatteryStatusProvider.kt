/*
 * Reads the current battery-changed broadcast once and turns its extras into a BatteryStatus. The
 * result holds a charging flag, the plug type and a level percentage rounded to two decimals.
 */
package com.ralterix.android.sysinfo

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

import kotlin.math.roundToLong

object BatteryStatusProvider {

  /**
   * Keeps two decimals, so 56.99999 becomes 57.0. If roundToLong throws, as it does for NaN, the
   * value is returned unrounded.
   */
  private fun round2(value: Double): Double {
    return try {
      (value * 100).roundToLong() / 100.0
    } catch (ignored: Exception) {
      value
    }
  }

  data class BatteryStatus(
    val isCharging: Boolean = false,
    val chargingType: Int = -1,
    val levelPercentage: Double = 0.0
  )

  private fun getBatteryStatusIntent(context: Context): Intent? {
    /**
     * Passing a null receiver only returns the last sticky battery intent and registers nothing.
     */
    return context.registerReceiver(
      null,
      IntentFilter(Intent.ACTION_BATTERY_CHANGED)
    )
  }

  fun getBatteryStatus(context: Context): BatteryStatus {
    val batteryStatus = getBatteryStatusIntent(context) ?: return BatteryStatus()

    val status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
    val isCharging =
      status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    val chargingType = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
    val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
    val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

    // A missing extra reads as -1 and gives 0.0. Level 57 and scale 100 give about 56.99999, which
    // rounds to 57.0.
    val levelPercentage = if (level != -1 && scale != -1) {
      round2(level / scale.toFloat() * 100.0)
    } else {
      0.0
    }

    return BatteryStatus(isCharging, chargingType, levelPercentage)
  }
}
