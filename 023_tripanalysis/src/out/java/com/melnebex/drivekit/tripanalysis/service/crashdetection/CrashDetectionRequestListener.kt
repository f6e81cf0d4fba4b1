/*
 * Reports the result of a crash data request to a CrashResponseHandler. Success logs and passes
 * the parsed response to the handler, while failure logs the status and message and notifies the
 * handler that no response arrived.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.access.DriveKitAccess
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener

internal class CrashDetectionRequestListener(private val listener: CrashResponseHandler): RequestListener<Any>(CrashDetectionResponse::class.java) {
    companion object {
        /**
         * Lives in the companion object, so every listener instance shares this one counter.
         */
        var requestCounter = 0
    }

    /**
     * Every failure is reported to the handler as no response. 403 and 422 also refresh the access
     * rights.
     */
    override fun onErrorResponse(code: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Trip Analysis", "CrashDetection request failed with status code $code and message : $message")
        CrashResponseHandler.notifyNoResponse(listener)
        if (code == 403 || code == 422) {
            DriveKitAccess.updateAccessRights()
        }
    }

    override fun onResponse(response: Any) {
        // The cast relies on CrashDetectionResponse being the type passed to the RequestListener
        // constructor; any other body type would throw ClassCastException.
        val crashDetectionResponse = response as CrashDetectionResponse
        DriveKitLog.i("DriveKit Trip Analysis", "Crash data successfully sent")
        listener.handleResponse(crashDetectionResponse)
    }

}
