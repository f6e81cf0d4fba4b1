/*
 * Turns the server's answer to a driver/passenger mode update into an
 * UpdateDriverPassengerModeStatus and hands it to the caller's PassengerModeUpdateHandler. Each
 * success or error is logged first, and the handler is then called once.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.trip.UpdateDriverPassengerModeStatus

internal class DriverPassengerModeUpdateListener(private val callback: PassengerModeUpdateHandler):
    RequestListener<Any>(Any::class.java) {

    override fun onResponse(response: Any) {
        DriveKitLog.i("DriveKit Driver Data", "Driver passenger mode update succeeded")
        callback.invoke(UpdateDriverPassengerModeStatus.SUCCESS)
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to update driver passenger mode with status code: $statusCode, " +
                    "errorType: $errorType and message: $message"
        )
        // For example, 403 gives INVALID_TRANSPORTATION_MODE, 404 gives INVALID_ITINERARY_ID, and
        // 500 or any other code gives FAILED_TO_UPDATE_MODE.
        val driverPassengerModeUpdateStatus = when(statusCode){
            403 -> UpdateDriverPassengerModeStatus.INVALID_TRANSPORTATION_MODE
            404 -> UpdateDriverPassengerModeStatus.INVALID_ITINERARY_ID
            else -> UpdateDriverPassengerModeStatus.FAILED_TO_UPDATE_MODE
        }
        callback.invoke(driverPassengerModeUpdateStatus)
    }
}
