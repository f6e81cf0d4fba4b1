package com.melnebex.drivekit.driverdata.trip

/**
 * The status of the trip update procedure.
 */
enum class UpdateDriverPassengerModeStatus {
    /**
     * Every value except SUCCESS names one reason the mode update did not happen.
     */
    SUCCESS, USER_NOT_CONNECTED, INVALID_TRANSPORTATION_MODE, INVALID_ITINERARY_ID, COMMENT_TOO_LONG, FAILED_TO_UPDATE_MODE
}
