/*
 * Outcomes reported to the create and delete callbacks: SUCCESS, four specific rejections, or a
 * generic ERROR.
 */
package com.melnebex.drivekit.vehicle.manager

enum class VehicleManagerStatus {
    SUCCESS,
    UNKNOWN_VEHICLE,
    INVALID_CHARACTERISTICS,
    VEHICLE_ID_ALREADY_USED,
    ONLY_ONE_GPS_VEHICLE_ALLOWED,
    ERROR
}
