package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditEvaluationQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripEditStatus

/**
 * Ends a manual-trip evaluation edit: unregisters the request listener under its request id,
 * then answers the caller.
 */
internal class ManualTripEvaluationListener(
    private val tripId: String,
    private val listener: ManualTripEditEvaluationQueryListener
) {
    fun handleEditStatus(status: ManualTripEditStatus) {
        NetworkingTaskManager.unregisterRequestListener(DriverDataEndpoints.manualTripEditEvaluationRequestId(tripId))
        listener.onResponse(status)
    }
}
