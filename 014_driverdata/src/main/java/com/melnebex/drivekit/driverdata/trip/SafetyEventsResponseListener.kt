/*
 * Handles the reply to a safety events request for one itinerary. A failure is logged and reported
 * to the callback as null. A success is cast to a list of SafetyEvent and passed to
 * saveSafetyEvents, which stores the events and then calls back with the trip.
 */
package com.melnebex.drivekit.driverdata.trip

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.SafetyEventsCallback
import kotlinx.coroutines.launch

internal class SafetyEventsResponseListener(val itinId: String, val listener: SafetyEventsCallback) : RequestListener<Any>(SafetyEventListTypeToken().type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to get safety indexes with status code : $statusCode, errorType : $errorType and message : $message"
        )
        listener.onSafetyEventsResult(null)
    }

    override fun onResponse(response: Any) {
        response as List<SafetyEvent>

        // Saving runs in a coroutine, so the callback comes after onResponse has returned.
        DriveKitDriverData.coroutineScope.launch {
            saveSafetyEvents(this@SafetyEventsResponseListener, response)
        }
    }
}
