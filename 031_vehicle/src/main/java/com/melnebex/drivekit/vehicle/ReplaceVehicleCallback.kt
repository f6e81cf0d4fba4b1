/*
 * Wraps a vehicle replacement callback. When invoked, it first unregisters the request listener
 * under the given request id, then forwards the status and the possibly null vehicle unchanged.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.VehicleReplaceStatus

internal class ReplaceVehicleCallback(private val requestId: String,
                                      private val callback: (status: VehicleReplaceStatus, vehicle : Vehicle?) -> Unit) : (VehicleReplaceStatus, Vehicle?) -> Unit {

    override fun invoke(status: VehicleReplaceStatus, vehicle: Vehicle?) {
        NetworkingTaskManager.unregisterRequestListener(requestId)
        callback(status, vehicle)
    }
}
