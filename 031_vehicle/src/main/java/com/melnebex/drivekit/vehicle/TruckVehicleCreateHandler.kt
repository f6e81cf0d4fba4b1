/*
 * Receives the outcome of creating a truck vehicle as a VehicleManagerListener. It unregisters the
 * request under the id built from the truck characteristics' base and the vehicle id, then hands
 * the status and the vehicle to the caller's listener.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.VehicleCreateQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleManagerStatus
import com.melnebex.drivekit.vehicle.picker.TruckCharacteristics

class TruckVehicleCreateHandler(private val truckCharacteristics: TruckCharacteristics,
                                private val vehicleId: String,
                                private val listener: VehicleCreateQueryListener) : VehicleManagerListener {

    override fun onVehicleManagerStatus(status: VehicleManagerStatus, vehicle: Vehicle) {
        // The truck path shares the add-vehicle request id scheme used for cars and keys it on the
        // base characteristics.
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.vehicleAddRequestId(truckCharacteristics.base, vehicleId))
        listener.onResponse(status, vehicle)
    }

}
