/*
 * Receives the outcome of creating a car vehicle, acting as a VehicleManagerListener. It removes
 * the pending request registered under the id derived from the characteristics' base and the
 * vehicle id, then passes the status and the vehicle to the caller's listener.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.VehicleCreateQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleManagerStatus
import com.melnebex.drivekit.vehicle.picker.CarCharacteristics

internal class CarVehicleCreateHandler(private val characteristics: CarCharacteristics,
                                       private val vehicleId: String,
                                       private val listener: VehicleCreateQueryListener) : VehicleManagerListener {

    override fun onVehicleManagerStatus(status: VehicleManagerStatus, vehicle: Vehicle) {
        // The id has to be built from the same base and vehicle id that the request was registered
        // with, so that the right entry is removed.
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.vehicleAddRequestId(characteristics.base, vehicleId))
        listener.onResponse(status, vehicle)
    }

}
