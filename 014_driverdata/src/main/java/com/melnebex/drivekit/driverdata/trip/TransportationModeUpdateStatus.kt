package com.melnebex.drivekit.driverdata.trip

/**
 * Status returned when updating the transportation mode of a trip.
 */
enum class TransportationModeUpdateStatus {
    /**
     * Adding a value breaks callers' exhaustive when expressions over this enum.
     */
    NO_ERROR,
    FAILED_TO_UPDATE_STATUS,
    COMMENT_TOO_LONG
}
