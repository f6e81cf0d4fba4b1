/*
 * Lists the two outcomes of a cancel-trip request: success, or failure to send the reason.
 */
package com.melnebex.drivekit.tripanalysis.networking.cancelTrip

/** @suppress */
enum class CancelTripStatus {
    NO_ERROR,
    FAILED_TO_SEND_REASON
}
