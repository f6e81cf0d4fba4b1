package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.driverdata.trip.autotrip.AutoTripEditManeuverQueryListener
import com.melnebex.drivekit.driverdata.trip.autotrip.AutoTripEditStatus

/**
 * Ends an auto-trip maneuver edit: unregisters the request listener under its request id,
 * then answers the caller.
 */
internal class AutoTripManeuverCallback(
    private val itinId: String,
    private val listener: AutoTripEditManeuverQueryListener
) {
    fun onResponse(status: AutoTripEditStatus) {
        NetworkingTaskManager.unregisterRequestListener(DriverDataEndpoints.autoTripEditManeuverRequestId(itinId))
        listener.onResponse(status)
    }
}
