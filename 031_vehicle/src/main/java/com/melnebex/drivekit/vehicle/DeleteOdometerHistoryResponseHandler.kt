/*
 * Completes deletion of one odometer history entry. The request registered under the vehicle id
 * and the history id is unregistered first. The listener then gets the status, the vehicle's
 * odometer and its histories, all queried from the local database.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.odometer.OdometerDeleteHistoryQueryListener
import com.melnebex.drivekit.vehicle.odometer.OdometerDeleteHistoryStatus

class DeleteOdometerHistoryResponseHandler(private val vehicleId: String,
                                           private val historyId: Int,
                                           private val listener: OdometerDeleteHistoryQueryListener) {

    fun onDeleteHistoryResponse(status: OdometerDeleteHistoryStatus) {
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.odometerHistoryDeleteRequestId(vehicleId, historyId))
        // The database is queried on every status, failures included, so the caller always
        // receives the stored state as it is after the response.
        listener.onResponse(status, DbVehicleAccess.findVehicleOdometer(vehicleId).executeOne(),
            DbVehicleAccess.findVehicleOdometerHistories(vehicleId).execute())
    }

}
