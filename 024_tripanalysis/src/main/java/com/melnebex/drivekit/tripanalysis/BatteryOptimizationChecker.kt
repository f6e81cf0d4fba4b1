/*
 * Reports whether the app is exempt from battery optimizations, asking PowerManager only on
 * Android 12 (API 31) and later and answering true on older versions.
 */
package com.melnebex.drivekit.tripanalysis

import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Build
import android.os.PowerManager

import com.melnebex.drivekit.core.DriveKit

internal object BatteryOptimizationChecker {

    fun isIgnoringBatteryOptimizations(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return try {
                val context = DriveKit.applicationContext
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                powerManager.isIgnoringBatteryOptimizations(context.packageName)
            } catch (e: ActivityNotFoundException) {
                // A caught ActivityNotFoundException is reported as exempt instead of reaching the
                // caller.
                true
            }
        } else {
            return true
        }
    }

}
