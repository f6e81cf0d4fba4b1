/*
 * Reports a trip cities update request to its callback as true on a response or false on an error,
 * logging the outcome in both cases.
 */
package com.melnebex.drivekit.driverdata.trip

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.TripCitiesCallback

internal class TripCitiesUpdateListener(listener: TripCitiesCallback) :
    RequestListener<TripCitiesRequestResponse>(TripCitiesRequestResponse::class.java) {

    /**
     * Held under the TripCitiesListener type, so the TripCitiesCallback argument must be
     * assignable to it.
     */
    private val listener: TripCitiesListener = listener

    override fun onResponse(response: TripCitiesRequestResponse) {
        // The callback runs before the success line is logged.
        listener.onCitiesUpdated(true)
        DriveKitLog.i("DriveKit Driver Data", "Trip cities updated successfully")
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to update cities or address with status code : $statusCode, errorType : $errorType and message : $message"
        )
        listener.onCitiesUpdated(false)
    }
}
