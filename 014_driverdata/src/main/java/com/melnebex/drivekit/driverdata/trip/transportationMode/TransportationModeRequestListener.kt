/*
 * Handles the server reply to a transportation-mode declaration and hands the outcome to the
 * TransportationModeUpdater: an error response is logged and reported as FAILED_TO_UPDATE_STATUS,
 * while a successful response is reported as NO_ERROR.
 */
package com.melnebex.drivekit.driverdata.trip.transportationMode

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.trip.TransportationModeUpdateStatus

internal class TransportationModeRequestListener(private val listener: TransportationModeUpdater) :
    RequestListener<Any>(TransportationModeResponse::class.java) {

    override fun onErrorResponse(
        statusCode: Int,
        errorType: RequestError,
        message: String
    ) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to declare transportation mode with status code: $statusCode, errorType: $errorType and message: $message"
        )
        // The updater then unregisters this listener and passes the failure to the caller.
        listener.updateStatus(TransportationModeUpdateStatus.FAILED_TO_UPDATE_STATUS)
    }

    override fun onResponse(result: Any) {
        // The cast throws ClassCastException if the result is any other type.
        val response = result as TransportationModeResponse
        listener.updateStatus(TransportationModeUpdateStatus.NO_ERROR)
    }
}
