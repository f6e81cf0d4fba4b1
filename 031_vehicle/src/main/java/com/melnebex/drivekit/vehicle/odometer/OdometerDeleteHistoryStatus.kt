/*
 * Result codes for deleting odometer history, including a missing-history case and a
 * LAST_ODOMETER_ERROR case.
 */
package com.melnebex.drivekit.vehicle.odometer

enum class OdometerDeleteHistoryStatus {
    SUCCESS,
    FAILED,
    VEHICLE_NOT_FOUND,
    HISTORY_NOT_FOUND,
    LAST_ODOMETER_ERROR
}
