/*
 * Result codes for a beacon information lookup: success, error or an unknown beacon.
 */
package com.melnebex.drivekit.vehicle.manager.beacon

enum class VehicleBeaconInfoStatus {
    SUCCESS, ERROR, UNKNOWN_BEACON
}
