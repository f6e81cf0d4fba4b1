package com.melnebex.drivekit.tripanalysis.networking.tripNotStarted

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener

/**
 * Listener for handling the response from a trip not started request.
 */
internal class TripNotStartedListener(
    val reason : TripNotStartedReason,
    val callback : () -> Unit
): RequestListener<TripNotStartedResponse>(TripNotStartedResponse::class.java) {

    /**
     * Called when the trip not started request is successfully processed.
     *
     * @param response The response returned by the server.
     */
    override fun onResponse(response: TripNotStartedResponse) {
        DriveKitLog.i("DriveKit Trip Analysis", "Trip not started for reason $reason has been successfully sent.")
        // The callback runs on success and on failure alike, so the sender's tag is always
        // unregistered once a response or error arrives.
        callback()
    }

    /**
     * Called when an error occurs during the trip not started request.
     *
     * @param errorCode The error code.
     * @param errorType The type of error.
     * @param message A message describing the error.
     */
    override fun onErrorResponse(errorCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Trip Analysis", "Failed to send trip not started reason: $errorCode, errorType: $errorType and message: $message")
        // Failure is only logged before cleanup; the report is not retried here.
        callback()
    }
}
