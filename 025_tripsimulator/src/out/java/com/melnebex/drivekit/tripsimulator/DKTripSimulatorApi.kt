/*
 * Declares the trip simulator contract: start a preset trip with an optional listener, and stop
 * it. Default methods read system settings and app-ops to check developer mode and mock-location
 * permission, and initialize does nothing unless overridden.
 */
package com.melnebex.drivekit.tripsimulator

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.provider.Settings
import com.melnebex.drivekit.core.DriveKit

interface DKTripSimulatorApi {

    val isNoop: Boolean

    fun initialize() { /** no op */ }

    fun isDeveloperModeEnabled(): Boolean {
        return Settings.Secure.getInt(DriveKit.applicationContext.contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED , 0) != 0
    }

    @Suppress("DEPRECATION")
    fun isMockLocationEnabled(): Boolean {
        // Any failure obtaining the app-ops service reports mock location as disabled.
        val manager = try {
            (DriveKit.applicationContext.getSystemService(Context.APP_OPS_SERVICE)) as AppOpsManager
        } catch (e: Exception) {
            return false
        }

        return try {
            // API 29 and later use unsafeCheckOp since checkOp is deprecated there; both query
            // this app's own uid and package.
            val op: Int = if (Build.VERSION.SDK_INT >= 29) {
                manager.unsafeCheckOp(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), DriveKit.applicationContext.packageName)
            } else {
                manager.checkOp(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), DriveKit.applicationContext.packageName)
            }
            op == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            false
        }
    }

    fun start(presetTrip: PresetTrip, listener: DKTripSimulatorListener? = null): Boolean

    fun stop()

}
