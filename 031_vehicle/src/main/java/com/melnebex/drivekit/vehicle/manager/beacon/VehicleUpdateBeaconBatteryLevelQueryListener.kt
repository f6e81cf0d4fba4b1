/*
 * Callback that reports the outcome of a beacon battery-level update as one status value.
 */
package com.melnebex.drivekit.vehicle.manager.beacon

interface VehicleUpdateBeaconBatteryLevelQueryListener {
    fun onResponse(status: VehicleBeaconBatteryStatus)
}
