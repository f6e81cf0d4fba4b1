/*
 * Callback for adding an odometer history entry, which receives a status, a nullable
 * VehicleOdometer and a non-null list of VehicleOdometerHistory entries.
 */
package com.melnebex.drivekit.vehicle.odometer

import com.melnebex.drivekit.databaseutils.entity.VehicleOdometer
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometerHistory

interface OdometerAddHistoryQueryListener {
    fun onResponse(status: OdometerAddHistoryStatus,
                   odometer: VehicleOdometer?,
                   histories: List<VehicleOdometerHistory>)
}
