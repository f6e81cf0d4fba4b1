package com.melnebex.drivekit.vehicle.manager

/**
 * Outcome of a detection mode change. Only GPS_MODE_ALREADY_EXISTS names a specific cause.
 */
enum class DetectionModeStatus {
    SUCCESS,
    ERROR,
    /**
     * GPS mode cannot be set as another vehicle is already in GPS mode.
     */
    GPS_MODE_ALREADY_EXISTS
}
