package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.driverdata.trip.autotrip.AutoTripEditEvaluationQueryListener
import com.melnebex.drivekit.driverdata.trip.autotrip.AutoTripEditStatus

/**
 * Ends an auto-trip evaluation edit: unregisters the request listener under its request id,
 * then answers the caller.
 */
internal class AutoTripEvaluationCallback(
    private val itinId: String,
    private val listener: AutoTripEditEvaluationQueryListener
) {
    fun onResponse(status: AutoTripEditStatus) {
        NetworkingTaskManager.unregisterRequestListener(DriverDataEndpoints.autoTripEditEvaluationRequestId(itinId))
        listener.onResponse(status)
    }
}
