/*
 * Turns the outcome of a manual trip creation into one call on the caller's listener. It first
 * unregisters the request listener kept under a fixed key, so that listener is not notified again.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripCreateQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripsCreateStatus

internal class ManualTripCreateNotifier(private val listener: ManualTripCreateQueryListener) {
    fun handleCreateStatus(status: ManualTripsCreateStatus, itinId: String?) {
        NetworkingTaskManager.unregisterRequestListener("drive-kit-manual-trip-create-id")

        when (status) {
            ManualTripsCreateStatus.SUCCESS -> {
                // When a successful creation has an itinerary id, the trip is read back from the
                // trip store and reported. When there is no id, the success is reported with no
                // trip.
                if (itinId != null) {
                    listener.onResponse(status, DbTripAccess.findManualTrip(itinId).executeOne())
                } else {
                    listener.onResponse(status, null)
                }
            }
            ManualTripsCreateStatus.INVALID_DATA -> {
                listener.onResponse(status, null)
            }
            ManualTripsCreateStatus.FAILED -> {
                listener.onResponse(status, null)
            }
            else -> {
                // Nothing to do
            }
        }
    }
}
