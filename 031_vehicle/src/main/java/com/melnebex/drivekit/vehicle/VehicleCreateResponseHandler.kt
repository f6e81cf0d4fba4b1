/*
 * Ends a create-vehicle-by-id request. It unregisters the request keyed only by the vehicle id and
 * then forwards the manager status and the vehicle unchanged to the caller's listener.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.VehicleCreateQueryListener
import com.melnebex.drivekit.vehicle.manager.VehicleManagerStatus

class VehicleCreateResponseHandler(private val vehicleId: String,
                                   private val listener: VehicleCreateQueryListener) : VehicleManagerListener {

    override fun onVehicleManagerStatus(status: VehicleManagerStatus, vehicle: Vehicle) {
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.vehicleAddByIdRequestId(vehicleId))
        listener.onResponse(status, vehicle)
    }

}
