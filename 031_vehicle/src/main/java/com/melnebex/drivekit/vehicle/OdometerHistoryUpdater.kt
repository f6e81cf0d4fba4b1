/*
 * Finishes an odometer history update request. It unregisters the request listener filed under the
 * id built from vehicle id and index, then gives the caller the status together with the vehicle's
 * odometer and its history list, both read back from the local database.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.dbvehicleaccess.DbVehicleAccess
import com.melnebex.drivekit.vehicle.odometer.OdometerUpdateHistoryQueryListener
import com.melnebex.drivekit.vehicle.odometer.OdometerUpdateHistoryStatus

class OdometerHistoryUpdater(private val vehicleId: String, private val index: Int, private val listener: OdometerUpdateHistoryQueryListener
) {

    fun handleStatus(status: OdometerUpdateHistoryStatus) {
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.odometerHistoryUpdateRequestId(
                vehicleId,
                index
            )
        )
        // Both database reads run on every call, whatever the status, so the listener receives the
        // stored values even when the update did not succeed.
        listener.onResponse(status, DbVehicleAccess.findVehicleOdometer(vehicleId).executeOne(),
                DbVehicleAccess.findVehicleOdometerHistories(vehicleId).execute())
    }
}
