/*
 * Callback for an odometer sync, which receives an OdometerSyncStatus, a nullable VehicleOdometer
 * and a non-null list of history entries.
 */
package com.melnebex.drivekit.vehicle.odometer

import com.melnebex.drivekit.databaseutils.entity.VehicleOdometer
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometerHistory

interface OdometerSyncQueryListener {
    fun onResponse(status: OdometerSyncStatus,
                   odometer: VehicleOdometer?,
                   histories: List<VehicleOdometerHistory>)
}
