/*
 * Delivers the outcome of a vehicle creation by name to the caller's listener, first removing the
 * pending request from NetworkingTaskManager.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.VehicleCreateQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleManagerStatus

internal class VehicleCreateByNameCallback(
    private val name: String,
    private val listener: VehicleCreateQueryListener
) {
    fun dispatch(status: VehicleManagerStatus, vehicle: Vehicle) {
        // The id is built from the name through vehicleAddByIdRequestId, so registration must use
        // the same name.
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.vehicleAddByIdRequestId(name)
        )
        listener.onResponse(status, vehicle)
    }
}
