/*
 * Completes an add-odometer-history request. It unregisters the request under the id derived from
 * the vehicle id, then reports the status together with the odometer and history list that it
 * reads back from the local database for that vehicle.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.odometer.OdometerAddHistoryQueryListener
import com.melnebex.drivekit.vehicle.odometer.OdometerAddHistoryStatus

class AddOdometerHistoryResponseHandler(private val vehicleId: String,
                                        private val listener: OdometerAddHistoryQueryListener) {

    fun onAddHistoryResponse(status: OdometerAddHistoryStatus) {
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.odometerAddRequestId(vehicleId))
        // Both reads run for every status, failures included, so the caller receives whatever the
        // database holds at that moment.
        listener.onResponse(status, DbVehicleAccess.findVehicleOdometer(vehicleId).executeOne(),
            DbVehicleAccess.findVehicleOdometerHistories(vehicleId).execute())
    }
}
