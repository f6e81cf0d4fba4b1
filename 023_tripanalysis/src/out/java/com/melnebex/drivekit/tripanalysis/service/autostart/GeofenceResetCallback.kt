/*
 * Success listener for the geofence removal done by GeofenceManager.reset. It only logs and holds
 * no state, so a single shared object serves every call.
 */
package com.melnebex.drivekit.tripanalysis.service.autostart

import com.melnebex.drivekit.core.DriveKitLog

internal object GeofenceResetCallback : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        DriveKitLog.i(
            "DriveKit Trip Analysis",
            "Geofence successfully reset"
        )
    }
}
