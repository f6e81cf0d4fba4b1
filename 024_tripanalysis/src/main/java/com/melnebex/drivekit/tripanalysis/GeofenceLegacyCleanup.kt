/*
 * Runs as a (Void?) -> Unit callback. It logs the given coordinates as a registered geofence, then
 * deletes the older stored geozone latitude and longitude.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils

internal class GeofenceLegacyCleanup(
    private val latitude: Double,
    private val longitude: Double
) : (Void?) -> Unit {

    fun removeLegacyGeofence() {
        DriveKitLog.i(
            "DriveKit Trip Analysis",
            "Geofence registered [$latitude, $longitude]"
        )

        val lat = DriveKitSharedPreferencesUtils.getString("drivekit-geozone-latitude")?.toDouble()
        val long =
            DriveKitSharedPreferencesUtils.getString("drivekit-geozone-longitude")?.toDouble()

        // Both keys are removed together, and only when both parse to numbers. If either is
        // missing, nothing is deleted.
        if (lat != null && long != null) {
            DriveKitSharedPreferencesUtils.remove(
                listOf(
                    "drivekit-geozone-latitude",
                    "drivekit-geozone-longitude"
                )
            )
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Legacy geofence coordinates has been removed"
            )
        }
    }

    /**
     * The argument is ignored, and each call repeats the cleanup.
     */
    override fun invoke(p1: Void?) {
        removeLegacyGeofence()
    }
}
