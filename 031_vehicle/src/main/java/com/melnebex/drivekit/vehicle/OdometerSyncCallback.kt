/*
 * Finishes an odometer sync for one vehicle: notifyStatus unregisters the request listener, reads
 * the vehicle's odometer and histories from the local database and passes them to the query
 * listener together with the status.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.odometer.OdometerSyncQueryListener
import com.melnebex.drivekit.vehicle.odometer.OdometerSyncStatus

class OdometerSyncCallback(
    private val vehicleId: String,
    private val listener: OdometerSyncQueryListener
) {
    fun notifyStatus(status: OdometerSyncStatus) {
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.odometerSyncRequestId(vehicleId))
        // The rows are read for every status, so on failure the listener gets whatever was cached
        // earlier.
        val odometer = DbVehicleAccess.findVehicleOdometer(vehicleId).executeOne()
        val history = DbVehicleAccess.findVehicleOdometerHistories(vehicleId).execute()
        listener.onResponse(status, odometer, history)
    }
}
