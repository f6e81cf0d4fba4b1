package com.melnebex.drivekit.tripsimulator

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.provider.Settings
import com.melnebex.drivekit.core.DriveKit

/**
 * Public API for the DriveKit Trip Simulator.
 */
interface DKTripSimulatorApi {

    /**
     * True when this implementation does not run a real simulator.
     */
    val isNoop: Boolean

    fun initialize() {}

    /**
     * Start a simulated trip. Returns true when launched.
     */
    fun start(
        presetTrip: PresetTrip,
        listener: DKTripSimulatorListener? = null
    ): Boolean

    /**
     * Stop the simulated trip.
     */
    fun stop()

    // region Android conditions

    /** Whether Developer options is enabled on the device. */
    fun isDeveloperModeEnabled(): Boolean {
        val ctx = DriveKit.applicationContext
        // A missing setting falls back to 0, read as disabled.
        return Settings.Secure.getInt(
            ctx.contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
        ) != 0
    }

    /**
     * Whether the app is selected as the mock location provider.
     */
    fun isMockLocationEnabled(): Boolean = try {
        val ctx = DriveKit.applicationContext
        val appOps = ctx.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 and later use unsafeCheckOp, because checkOp is deprecated from that
            // level. Both branches check this app's own uid and package.
            appOps.unsafeCheckOp(
                AppOpsManager.OPSTR_MOCK_LOCATION,
                Process.myUid(), ctx.packageName
            )
        } else {
            @Suppress("DEPRECATION")
            appOps.checkOp(
                AppOpsManager.OPSTR_MOCK_LOCATION,
                Process.myUid(), ctx.packageName
            )
        }
        // Only MODE_ALLOWED counts. Any other mode means the app is not the selected provider.
        mode == AppOpsManager.MODE_ALLOWED
    } catch (_: Exception) {
        // Any failure in the lookup is reported as not enabled.
        false
    }

    // endregion
}
