/*
 * Completes a vehicle rename request: complete unregisters the request listener under the id built
 * from both the vehicle id and the vehicle, then forwards the VehicleManagerStatus to the caller's
 * rename listener.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.VehicleManagerStatus
import com.melnebex.drivekit.vehicle.manager.VehicleRenameQueryListener

internal class RenameVehicleHandler(private val vehicleId: String,
                                    private val vehicle: Vehicle,
                                    private val listener : VehicleRenameQueryListener) {

    fun complete(status: VehicleManagerStatus){
        NetworkingTaskManager.unregisterRequestListener(VehicleRequestUrls.vehicleRenameRequestId(vehicleId, vehicle))
        listener.onResponse(status)
    }
}
