/*
 * Finishes a transportation-mode declaration once its request completes. On the driver-data
 * coroutine scope it unregisters the request listener keyed by the trip id. Only when the status
 * is NO_ERROR does it store the declared mode on the local trip. Finally it passes the status to
 * the caller's listener.
 */
package com.melnebex.drivekit.driverdata.trip.transportationMode

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.DeclaredTransportationMode
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.DriverDataEndpoints
import com.melnebex.drivekit.driverdata.trip.TransportationModeUpdateStatus

import kotlinx.coroutines.launch

internal class TransportationModeUpdater(private val params: DeclarationParams) {

    fun updateStatus(status: TransportationModeUpdateStatus) {
        DriveKitDriverData.coroutineScope.launch {
            NetworkingTaskManager.unregisterRequestListener(
                DriverDataEndpoints.transportationModeRequestId(
                    params.itinId
                )
            )
            if (status == TransportationModeUpdateStatus.NO_ERROR) {
                val trip = DbTripAccess.findTrip(params.itinId).executeOneKtx()
                // A trip missing from the local database is skipped without error, and the caller
                // is still told NO_ERROR.
                trip?.let {
                    trip.declaredTransportationMode =
                        DeclaredTransportationMode(params.mode, params.comment, params.passenger)
                    DbTripAccess.updateTripKtx(trip)
                }
            }
            params.listener.onResponse(status)
        }
    }
}
