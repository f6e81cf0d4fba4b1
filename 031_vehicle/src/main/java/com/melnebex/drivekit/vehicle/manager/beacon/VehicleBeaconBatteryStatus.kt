/*
 * Result codes for a beacon battery-level update, including separate unknown-beacon and
 * invalid-beacon cases.
 */
package com.melnebex.drivekit.vehicle.manager.beacon

enum class VehicleBeaconBatteryStatus {
    SUCCESS, ERROR, UNKNOWN_BEACON, INVALID_BEACON
}
