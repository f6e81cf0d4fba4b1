package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditConditionQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditStatus

/**
 * Ends a manual-trip condition edit: unregisters the request listener under its request id,
 * then answers the caller.
 */
internal class ManualTripConditionListener(
    private val tripId: String,
    private val listener: ManualTripEditConditionQueryListener
) {
    fun handleEditStatus(status: ManualTripEditStatus) {
        NetworkingTaskManager.unregisterRequestListener(DriverDataEndpoints.manualTripEditConditionRequestId(tripId))
        listener.onResponse(status)
    }
}
