/*
 * Turns the outcome of the crash feedback POST into a CrashFeedbackStatus passed to
 * CrashFeedbackReporter. A successful response maps to SUCCESS without reading its body. An error
 * maps 404 to CRASH_NOT_FOUND, 403 to CRASH_NOT_RELATED_TO_USER, and any other status code to
 * FAILED. Each error is logged with its status code and message.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashFeedbackStatus

internal class CrashFeedbackRequestListener(private val listener: CrashFeedbackReporter) :
    RequestListener<CrashDetectionFeedbackResponse>(CrashDetectionFeedbackResponse::class.java) {

    companion object {
        var requestCounter = 0
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Trip Analysis", "CrashDetectionFeedback request failed with status code $statusCode and message : $message")
        val crashFeedbackStatus: CrashFeedbackStatus = when (statusCode) {
            404 -> CrashFeedbackStatus.CRASH_NOT_FOUND
            403 -> CrashFeedbackStatus.CRASH_NOT_RELATED_TO_USER
            else -> CrashFeedbackStatus.FAILED
        }

        listener.reportStatus(crashFeedbackStatus)
    }

    override fun onResponse(response: CrashDetectionFeedbackResponse) {
        DriveKitLog.i("DriveKit Trip Analysis", "CrashDetectionFeedback request succeeded")
        listener.reportStatus(CrashFeedbackStatus.SUCCESS)
    }
}
