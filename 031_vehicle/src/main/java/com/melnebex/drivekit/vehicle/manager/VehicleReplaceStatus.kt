/*
 * Enumerates exactly three replace outcomes: SUCCESS, INVALID_VEHICLE and ERROR.
 */
package com.melnebex.drivekit.vehicle.manager

enum class VehicleReplaceStatus {
    SUCCESS,
    INVALID_VEHICLE,
    ERROR
}
