/*
 * Wraps a replace-vehicle callback: on each call it unregisters the listener registered under
 * requestId, then forwards the status and vehicle unchanged; as a function type it fits wherever
 * the plain callback does.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.VehicleReplaceStatus

internal class VehicleReplaceCallback(
    private val requestId: String,
    private val callback: (VehicleReplaceStatus, Vehicle?) -> Unit
) : (VehicleReplaceStatus, Vehicle?) -> Unit {

    override fun invoke(status: VehicleReplaceStatus, vehicle: Vehicle?) {
        NetworkingTaskManager.unregisterRequestListener(requestId)
        callback.invoke(status, vehicle)
    }
}
