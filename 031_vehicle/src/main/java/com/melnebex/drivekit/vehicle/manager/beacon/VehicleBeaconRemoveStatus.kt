/*
 * Result codes for removing a beacon, with a separate case for an unknown vehicle.
 */
package com.melnebex.drivekit.vehicle.manager.beacon

enum class VehicleBeaconRemoveStatus {
    SUCCESS,
    ERROR,
    UNKNOWN_VEHICLE
}
