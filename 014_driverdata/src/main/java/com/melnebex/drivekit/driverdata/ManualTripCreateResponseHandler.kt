/*
 * Turns the outcome of a manual trip creation into a listener call, loading the created trip from
 * the local database on success.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripCreateQueryListener
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripsCreateStatus

internal class ManualTripCreateResponseHandler(private val listener: ManualTripCreateQueryListener) {
    fun handleCreateStatus(manualTripsCreateStatus: ManualTripsCreateStatus, tripId: String?) {
        // Because the id is fixed, only one creation listener is tracked at a time. It is dropped
        // before the listener runs.
        NetworkingTaskManager.unregisterRequestListener("drive-kit-manual-trip-create-id")
        when (manualTripsCreateStatus) {
            ManualTripsCreateStatus.SUCCESS -> {
                // Success without a trip id is still reported as SUCCESS, but with a null trip.
                // The database lookup only runs when an id is given.
                if (tripId != null) {
                    val manualTrip = DbTripAccess.findManualTrip(tripId).executeOne()
                    listener.onResponse(ManualTripsCreateStatus.SUCCESS, manualTrip)
                } else {
                    listener.onResponse(ManualTripsCreateStatus.SUCCESS, null)
                }

            }
            ManualTripsCreateStatus.FAILED -> listener.onResponse(ManualTripsCreateStatus.FAILED, null)
            ManualTripsCreateStatus.INVALID_DATA -> listener.onResponse(ManualTripsCreateStatus.INVALID_DATA, null)
        }
    }

}
