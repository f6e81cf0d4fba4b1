/*
 * Finishes a vehicle delete request: notifyStatus first unregisters the networking listener under
 * the id derived from the vehicle, then passes the status to the query listener.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.VehicleDeleteQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleManagerStatus

class VehicleDeleteCallback(
    private val vehicle: Vehicle,
    private val listener: VehicleDeleteQueryListener
) {
    fun notifyStatus(status: VehicleManagerStatus) {
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.vehicleDeleteRequestId(vehicle))
        listener.onResponse(status)
    }
}
