/*
 * Result codes for updating odometer history, covering a missing history, a missing vehicle and a
 * bad distance.
 */
package com.melnebex.drivekit.vehicle.odometer

enum class OdometerUpdateHistoryStatus {
    SUCCESS,
    FAILED,
    HISTORY_NOT_FOUND,
    VEHICLE_NOT_FOUND,
    BAD_DISTANCE
}
