package com.melnebex.drivekit.stolenvehiclelocator.service

/**
 * Enumeration class for the send beacon responses Status
 */
enum class SendBeaconStatus {
    /**
     * The beacon was successfully sent
     */
    SUCCESS,

    /**
     * A user must be connected when trying to send a beacon.
     */
    USER_NOT_CONNECTED,

    /**
     * The data send is invalid.
     */
    INVALID_DATA,

    /**
     * An error occurred while sending the beacon.
     */
    FAILED_TO_SEND_BEACON
}
