/*
 * Callback that reports the outcome of removing a beacon as a VehicleBeaconRemoveStatus.
 */
package com.melnebex.drivekit.vehicle.manager.beacon

interface VehicleRemoveBeaconQueryListener {
    fun onResponse(status: VehicleBeaconRemoveStatus)
}
