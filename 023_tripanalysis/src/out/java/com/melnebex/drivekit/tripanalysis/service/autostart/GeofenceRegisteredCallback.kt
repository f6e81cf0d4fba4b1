/*
 * Success listener for registering a geofence. It logs the coordinates it was built with and then
 * removes the legacy stored coordinates, so they are dropped only after the new geofence is
 * confirmed.
 */
package com.melnebex.drivekit.tripanalysis.service.autostart

import com.melnebex.drivekit.core.DriveKitLog

class GeofenceRegisteredCallback(private val lat: Double, private val lng: Double) :
    (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        DriveKitLog.i(
            "DriveKit Trip Analysis",
            "Geofence registered [${lat}, $lng]"
        )
        GeofenceManager.removeLegacyCoordinates()
    }
}
