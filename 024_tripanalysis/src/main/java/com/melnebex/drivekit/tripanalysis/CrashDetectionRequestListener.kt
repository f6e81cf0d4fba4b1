/*
 * Relays the outcome of a crash-detection upload to a CrashDetectionResponseHandler. Success
 * passes the decoded CrashDetectionResponse and any error passes null, so the handler must accept
 * null. Errors with status 403 or 422 also trigger an access-rights refresh.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.tripanalysis.service.crashdetection.CrashDetectionResponse

internal class CrashDetectionRequestListener(private val listener: CrashDetectionResponseHandler) :
    RequestListener<Any>(CrashDetectionResponse::class.java) {

    companion object {
        /**
         * Lives in the companion, so one counter is shared by every listener instance.
         */
        var requestCounter: Int = 0
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Trip Analysis", "CrashDetection request failed with status code $statusCode and message : $message")
        listener.handleCrashResponse(null)

        when (statusCode) {
            403, 422 -> DriveKitAccess.updateAccessRights()
        }
    }

    override fun onResponse(response: Any) {
        // Relies on the CrashDetectionResponse class given to RequestListener; a response of any
        // other type throws ClassCastException here.
        val crashResponse = response as CrashDetectionResponse
        DriveKitLog.i("DriveKit Trip Analysis", "Crash data successfully sent")
        listener.handleCrashResponse(crashResponse)
    }
}
