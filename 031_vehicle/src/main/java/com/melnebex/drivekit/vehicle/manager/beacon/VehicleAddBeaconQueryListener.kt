/*
 * Callback interface that receives the outcome of adding a beacon as a single VehicleBeaconStatus
 * value.
 */
package com.melnebex.drivekit.vehicle.manager.beacon

interface VehicleAddBeaconQueryListener {
    fun onResponse(status: VehicleBeaconStatus)
}
