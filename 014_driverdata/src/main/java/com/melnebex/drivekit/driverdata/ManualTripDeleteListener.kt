package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripDeleteQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripDeleteStatus

/**
 * Ends a manual-trip deletion: unregisters the request listener under its request id,
 * then answers the caller.
 */
internal class ManualTripDeleteListener(
    private val tripId: String,
    private val listener: ManualTripDeleteQueryListener
) {
    fun handleDeleteStatus(status: ManualTripDeleteStatus) {
        NetworkingTaskManager.unregisterRequestListener(DriverDataEndpoints.manualTripDeleteRequestId(tripId))
        listener.onResponse(status)
    }
}
