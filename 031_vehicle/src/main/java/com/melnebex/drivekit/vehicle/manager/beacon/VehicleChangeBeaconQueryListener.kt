/*
 * Callback for changing a vehicle's beacon; it reports the same VehicleBeaconStatus codes as
 * adding one.
 */
package com.melnebex.drivekit.vehicle.manager.beacon

interface VehicleChangeBeaconQueryListener {
    fun onResponse(status: VehicleBeaconStatus)
}
