/*
 * Turns the outcome of a trip advice feedback request into one boolean for a
 * TripAdviceFeedbackSaver: saveFeedback(true) when a TripAdviceFeedbackResponse arrives,
 * saveFeedback(false) after the error is logged.
 */
package com.melnebex.drivekit.driverdata.trip

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.TripAdviceFeedbackSaver

internal class TripAdviceFeedbackListener(private val listener: TripAdviceFeedbackSaver) :
    RequestListener<TripAdviceFeedbackResponse>(TripAdviceFeedbackResponse::class.java) {
    override fun onResponse(response: TripAdviceFeedbackResponse) {
        // The response body is not read; reaching this callback alone counts as success.
        listener.saveFeedback(true)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to send trip advice feedback with status code : $statusCode, errorType : $errorType and message : $message"
        )
        listener.saveFeedback(false)
    }
}
