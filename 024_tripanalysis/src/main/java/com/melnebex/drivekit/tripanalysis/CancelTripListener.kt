package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.tripanalysis.networking.cancelTrip.CancelTripResponse

/**
 * Handles the response of a cancel trip request and unregisters its request listener.
 * @param listener holder of the data the request tag is built from.
 */
internal class CancelTripListener(
    private val listener: CrashFeedbackHolder
) : RequestListener<CancelTripResponse>(CancelTripResponse::class.java) {

    /**
     * Both outcomes unregister using the tag built from the trip id. It must match the tag the
     * request was registered with, or the listener stays registered.
     */
    override fun onResponse(response: CancelTripResponse) {
        DriveKitLog.i("DriveKit Trip Analysis", "Cancel trip success : ${response.message}")
        NetworkingTaskManager.unregisterRequestListener(TripAnalysisUrls.cancelTripNotificationTag(listener.feedbackData.localTripId))
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        // Errors are only logged; nothing is retried here.
        DriveKitLog.e("DriveKit Trip Analysis", "Failed to send cancel trip reason : $statusCode, errorType : $errorType and message : $message")
        NetworkingTaskManager.unregisterRequestListener(TripAnalysisUrls.cancelTripNotificationTag(listener.feedbackData.localTripId))
    }
}
