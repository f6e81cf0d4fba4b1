/*
 * Forwards a trip delete request's outcome to a TripDeleteCallback as one boolean: true once a
 * TripDeleteResponse arrives, false after the error's status, type and message are logged.
 */
package com.melnebex.drivekit.driverdata.trip

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.TripDeleteCallback

internal class TripDeleteListener(private val listener: TripDeleteCallback) :
    RequestListener<TripDeleteResponse>(TripDeleteResponse::class.java) {
    override fun onResponse(response: TripDeleteResponse) {
        // The response content is ignored.
        listener.onDeleteResult(true)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to delete trip with status code : $statusCode, errorType : $errorType and message : $message"
        )
        listener.onDeleteResult(false)
    }
}
