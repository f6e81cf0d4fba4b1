/*
 * Handles the reply to a crash detection feedback request and turns it into one
 * CrashFeedbackStatus for the given sender. A success logs and reports SUCCESS. A failure logs the
 * status code and message, then maps the code to a status.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashFeedbackStatus
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashDetectionFeedbackResponse

internal class CrashFeedbackRequestListener(private val listener: CrashFeedbackSender) :
    RequestListener<CrashDetectionFeedbackResponse>(
        CrashDetectionFeedbackResponse::class.java
    ) {

    companion object {
        internal var requestCount: Int = 0
    }
    override fun onResponse(response: CrashDetectionFeedbackResponse) {
        DriveKitLog.i("DriveKit Trip Analysis", "CrashDetectionFeedback request succeeded")
        listener.sendFeedback(CrashFeedbackStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Trip Analysis",
            "CrashDetectionFeedback request failed with status code $statusCode and message : $message"
        )
        // Only 403 and 404 get their own statuses; any other code, such as 500 or 401, becomes
        // FAILED.
        val status = when (statusCode) {
            403 -> CrashFeedbackStatus.CRASH_NOT_RELATED_TO_USER
            404 -> CrashFeedbackStatus.CRASH_NOT_FOUND
            else -> CrashFeedbackStatus.FAILED
        }
        listener.sendFeedback(status)
    }
}
