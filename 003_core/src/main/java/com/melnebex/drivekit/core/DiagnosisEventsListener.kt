/*
 * Turns the outcome of a diagnosis events request into a status for the given callback.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.diagnosis.DiagnosisEventStatus
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener

internal class DiagnosisEventsListener(val callback: DiagnosisStatusCallback)  : RequestListener<Any>(Any::class.java) {
    override fun onResponse(response: Any) {
        callback.invoke(DiagnosisEventStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Core", "Diagnosis events request failed with status code $statusCode and message : $message")
        // Only 400 means the server rejected the data. Any other code, such as 503, becomes
        // FAILED_TO_SEND_EVENTS.
        val status = if (statusCode == 400) DiagnosisEventStatus.INVALID_DATA else DiagnosisEventStatus.FAILED_TO_SEND_EVENTS
        callback.invoke(status)
    }
}
