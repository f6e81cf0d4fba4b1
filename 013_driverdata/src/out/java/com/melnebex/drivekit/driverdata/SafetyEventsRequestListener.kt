/*
 * Fetches and stores the safety events of one itinerary. Any failure, or a trip missing from local
 * storage, reaches the handler as null; otherwise the handler receives the trip with its newly
 * stored events. The network events are converted into database entities keyed by the itinerary
 * id, saved, and then attached to the trip record before it is converted.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.trip.SafetyEvent
import kotlinx.coroutines.launch

internal class SafetyEventsRequestListener(val itinId: String,
                                           val listener: TripSafetyEventsHandler) :
    RequestListener<Any?>(SafetyEventListTypeToken().type) {

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Driver Data", "Failed to get safety indexes with status code : $statusCode, errorType : $errorType and message : $message")
        listener.handleSafetyEventsResponse(null)
    }

    override fun onResponse(result: Any?) {
        val safetyEvents = result as List<SafetyEvent>

        DriveKitDriverData.coroutineScope.launch {
            // The trip lookup and the event save both run in a coroutine launched on the module's
            // scope, with the trip matched on its itinId.
            val tripResult = DriveKitDriverData.tripsQuery()
                .whereEqualTo("itinId", itinId)
                .queryOne()
                .executeOneTripKtx()

            if (tripResult == null) {
                listener.handleSafetyEventsResponse(null)
            } else {
                // Each network event is copied field by field, with the itinerary id added. An
                // empty response gives an empty list, which is still saved and attached.
                val listSafetyEvent = ArrayList<com.melnebex.drivekit.databaseutils.entity.SafetyEvent>()
                safetyEvents.forEach {
                    listSafetyEvent.add(
                        com.melnebex.drivekit.databaseutils.entity.SafetyEvent(
                            itinId,
                            it.velocity,
                            it.value,it.type,
                            it.time,
                            it.longitude,
                            it.level,
                            it.latitude,
                            it.heading,
                            it.elevation,
                            it.distance
                        )
                    )
                }
                DbTripAccess.saveSafetyEventsKtx(listSafetyEvent)
                tripResult.safetyEvents = listSafetyEvent
                listener.handleSafetyEventsResponse(tripResult.toTrip())
            }
        }
    }
}
