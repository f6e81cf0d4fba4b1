/*
 * Turns the result of the cancel-trip request into a CancelTripStatus. On success it logs the
 * server message and reports NO_ERROR. On any error it logs the code, type and message and reports
 * FAILED_TO_SEND_REASON. Both paths pass the status to CancelTripStatusHandler, which unregisters
 * the listener.
 */
package com.melnebex.drivekit.tripanalysis.networking.cancelTrip

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener

class CancelTripResponseListener(private val listener: CancelTripStatusHandler) :
    RequestListener<CancelTripResponse>(
        CancelTripResponse::class.java
    ) {

    override fun onResponse(response: CancelTripResponse) {
        DriveKitLog.i("DriveKit Trip Analysis", "Cancel trip success : ${response.message}")
        listener.handleStatus(CancelTripStatus.NO_ERROR)
    }

    override fun onErrorResponse(errorCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Trip Analysis", "Failed to send cancel trip reason : $errorCode, errorType : $errorType and message : $message")
        listener.handleStatus(CancelTripStatus.FAILED_TO_SEND_REASON)
    }
}
