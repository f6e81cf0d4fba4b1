/*
 * Wraps a replace callback so that each invocation first unregisters the networking request
 * listener stored under listenerId, then forwards the status and vehicle unchanged. The request id
 * is therefore released before the caller's code runs.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.VehicleReplaceStatus

internal class VehicleReplaceCompletion(
    private val listenerId: String,
    private val callback: (VehicleReplaceStatus, Vehicle?) -> Unit
) : Function2<VehicleReplaceStatus, Vehicle?, Unit> {

    override fun invoke(status: VehicleReplaceStatus, vehicle: Vehicle?) {
        NetworkingTaskManager.unregisterRequestListener(listenerId)
        callback(status, vehicle)
    }

}
