/*
 * Delivers the result of an information edit on one manual trip, after removing the network
 * listener registered for that trip.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditInformationQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditStatus

internal class ManualTripEditInformationHandler(
    private val tripId: String,
    private val listener: ManualTripEditInformationQueryListener
) {

    fun handleEditInformationStatus(
        manualTripEditStatus: ManualTripEditStatus
    ) {
        // The id is rebuilt from tripId, so it matches only the listener registered for this
        // trip's information edit.
        NetworkingTaskManager.unregisterRequestListener(
            DriverDataEndpoints.manualTripEditInformationRequestId(tripId)
        )
        listener.onResponse(manualTripEditStatus)
    }
}
