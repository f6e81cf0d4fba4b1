/*
 * Delivers the result of a maneuver edit on one manual trip, after removing the network listener
 * registered for that trip.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditManeuverQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditStatus

internal class ManualTripEditManeuverHandler(
    private val tripId: String,
    private val listener: ManualTripEditManeuverQueryListener
) {

    fun handleEditManeuverStatus(
        manualTripEditStatus: ManualTripEditStatus
    ) {
        // The id is rebuilt from tripId, so it matches only the listener registered for this
        // trip's maneuver edit.
        NetworkingTaskManager.unregisterRequestListener(
            DriverDataEndpoints.manualTripEditManeuverRequestId(tripId)
        )
        listener.onResponse(manualTripEditStatus)
    }
}
