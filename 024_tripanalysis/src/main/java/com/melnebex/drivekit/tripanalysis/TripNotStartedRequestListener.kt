/*
 * Handles the server reply to a trip-not-started report. On success it logs the reason; on failure
 * it logs the status code, error type and message. In both cases it then unregisters the request
 * listener whose id is carried by the callback, so each report gets at most one handled reply.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.tripanalysis.networking.tripNotStarted.TripNotStartedReason
import com.melnebex.drivekit.tripanalysis.networking.tripNotStarted.TripNotStartedResponse

internal class TripNotStartedRequestListener(private val reason: TripNotStartedReason,
                                             private val callback: UnregisterRequestListenerAction)
    : RequestListener<TripNotStartedResponse>(TripNotStartedResponse::class.java) {

    override fun onResponse(response: TripNotStartedResponse) {
        DriveKitLog.i("DriveKit Trip Analysis", "Trip not started for reason $reason has been successfully sent.")
        // Only the callback's listenerId is used here; its invoke is never called.
        NetworkingTaskManager.unregisterRequestListener(callback.listenerId)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Trip Analysis", "Failed to send trip not started reason: $statusCode, errorType: $errorType and message: $message")
        NetworkingTaskManager.unregisterRequestListener(callback.listenerId)
    }
}
