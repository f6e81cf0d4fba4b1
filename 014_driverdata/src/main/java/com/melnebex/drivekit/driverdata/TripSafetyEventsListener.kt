/*
 * Wraps a trip query listener so that a returned trip whose safety events are not yet synced
 * triggers a GET for them before the caller hears back. The stored row's safetyEventsSynced flag
 * decides the path. Otherwise, and whenever no trip came back, the status and trip are forwarded
 * unchanged.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Trip
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.trip.SafetyEventsResponseListener
import com.melnebex.drivekit.driverdata.trip.TripQueryListener
import com.melnebex.drivekit.driverdata.trip.TripsSyncStatus

internal class TripSafetyEventsListener(
    private val itinId: String,
    private val listener: TripQueryListener
) : TripQueryListener {

    override fun onResponse(status: TripsSyncStatus, trip: Trip?) {
        trip?.let {
            val dbTrip = DbTripAccess.findTrip(itinId).executeOne()
            if (dbTrip != null && !dbTrip.safetyEventsSynced) {
                val responseListener = SafetyEventsResponseListener(
                    itinId,
                    SafetyEventsCallback(itinId, listener, status, dbTrip)
                )
                // The listener is registered under the trip's request id before the request is
                // queued, so the response has a receiver. SafetyEventsCallback then reports the
                // original status to the caller.
                NetworkingTaskManager.registerRequestListener(
                    DriverDataEndpoints.safetyEventsRequestId(itinId),
                    responseListener
                )

                NetworkingTaskManager.addRequest(
                    Method.GET,
                    DriverDataEndpoints.tripSafetyEventsUrl(itinId),
                    DriverDataEndpoints.safetyEventsRequestId(itinId),
                    null,
                    null,
                    null,
                    true
                )
            } else {
                listener.onResponse(status, trip)
            }
        } ?: run {
            listener.onResponse(status, null)
        }
    }
}
