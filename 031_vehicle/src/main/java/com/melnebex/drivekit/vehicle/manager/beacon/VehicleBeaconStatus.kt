/*
 * Result codes shared by the add-beacon and change-beacon callbacks in this package.
 */
package com.melnebex.drivekit.vehicle.manager.beacon

enum class VehicleBeaconStatus {
    SUCCESS,
    ERROR,
    UNKNOWN_VEHICLE,
    UNAVAILABLE_BEACON
}
