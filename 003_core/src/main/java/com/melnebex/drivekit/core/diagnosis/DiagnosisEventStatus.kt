package com.melnebex.drivekit.core.diagnosis

/**
 * DiagnosisEventStatus represents the status of a sent event.
 */
enum class DiagnosisEventStatus {
    /**
     * Success.
     */
    SUCCESS,

    /**
     * Invalid data.
     */
    INVALID_DATA,

    /**
     * Failed to send events.
     */
    FAILED_TO_SEND_EVENTS,

    /**
     * Sending is forbidden.
     */
    FORBIDDEN
}
