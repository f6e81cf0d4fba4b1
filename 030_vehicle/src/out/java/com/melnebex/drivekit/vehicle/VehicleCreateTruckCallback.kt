/*
 * Delivers the outcome of a truck creation request to the caller's listener, after removing the
 * pending request keyed by the base truck characteristics and name.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.VehicleCreateQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleManagerStatus
import com.melnebex.drivekit.vehicle.picker.TruckCharacteristics

internal class VehicleCreateTruckCallback(
    private val characteristics: TruckCharacteristics,
    private val name: String,
    private val listener: VehicleCreateQueryListener
) {
    fun dispatch(status: VehicleManagerStatus, vehicle: Vehicle) {
        // This runs before the listener, so the request is already unregistered when the caller
        // handles the status.
        NetworkingTaskManager.unregisterRequestListener(
            VehicleRequestUrls.vehicleAddRequestId(characteristics.base, name)
        )
        listener.onResponse(status, vehicle)
    }
}
