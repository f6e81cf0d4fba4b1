/*
 * Turns the server's reply to a driver/passenger mode update into an
 * UpdateDriverPassengerModeStatus and hands it to the given UpdateCompletionHandler. The response
 * body is ignored, so any success is logged and reported as SUCCESS, while an error is logged with
 * its details and then mapped to a status by its HTTP code.
 */
package com.melnebex.drivekit.driverdata.trip.driverpassengermode

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.trip.UpdateDriverPassengerModeStatus

class PassengerModeRequestListener(callback: UpdateCompletionHandler) : RequestListener<Any>(Any::class.java) {
    private val callback: (UpdateDriverPassengerModeStatus) -> Unit

    init {
        this.callback = callback
    }

    override fun onResponse(response: Any) {
        DriveKitLog.i("DriveKit Driver Data", "Driver passenger mode update succeeded")
        callback.invoke(UpdateDriverPassengerModeStatus.SUCCESS)
    }

    override fun onErrorResponse(
        statusCode: Int,
        errorType: RequestError,
        message: String
    ) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to update driver passenger mode with status code: $statusCode, errorType: $errorType and message: $message"
        )
        // 403 gives INVALID_TRANSPORTATION_MODE and 404 gives INVALID_ITINERARY_ID. Any other
        // code, such as 500, gives FAILED_TO_UPDATE_MODE.
        val status: UpdateDriverPassengerModeStatus = when(statusCode){
            403 -> UpdateDriverPassengerModeStatus.INVALID_TRANSPORTATION_MODE
            404 -> UpdateDriverPassengerModeStatus.INVALID_ITINERARY_ID
            else -> UpdateDriverPassengerModeStatus.FAILED_TO_UPDATE_MODE
        }
        callback.invoke(status)
    }
}
