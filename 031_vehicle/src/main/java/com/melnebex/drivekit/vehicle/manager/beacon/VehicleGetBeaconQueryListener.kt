/*
 * Callback for a beacon lookup that receives a VehicleBeaconInfoStatus together with a nullable
 * Beacon.
 */
package com.melnebex.drivekit.vehicle.manager.beacon

import com.melnebex.drivekit.databaseutils.entity.Beacon

interface VehicleGetBeaconQueryListener {
    fun onResponse(status: VehicleBeaconInfoStatus, beacon: Beacon?)
}
