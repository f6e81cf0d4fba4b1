/*
 * Result codes for adding odometer history, with BAD_DISTANCE kept separate from the generic
 * FAILED case.
 */
package com.melnebex.drivekit.vehicle.odometer

enum class OdometerAddHistoryStatus {
    SUCCESS,
    FAILED,
    VEHICLE_NOT_FOUND,
    BAD_DISTANCE
}
