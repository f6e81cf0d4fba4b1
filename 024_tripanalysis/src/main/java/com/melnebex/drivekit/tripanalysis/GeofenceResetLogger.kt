/*
 * Used as a plain Void? callback; calling it only logs that a geofence reset succeeded.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog

internal object GeofenceResetLogger : (Void?) -> Unit {
    override operator fun invoke(void: Void?) {
        DriveKitLog.i(
            "DriveKit Trip Analysis", message = "Geofence successfully reset"
        )
    }
}
