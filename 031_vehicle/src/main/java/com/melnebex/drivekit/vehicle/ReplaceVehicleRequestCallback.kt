/*
 * Acts as a function that, when called with a replacement status and an optional Vehicle,
 * unregisters the request listener stored under requestId, then passes both values unchanged to
 * the wrapped callback.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.databaseutils.entity.Vehicle
import com.melnebex.drivekit.vehicle.manager.VehicleReplaceStatus

internal class ReplaceVehicleRequestCallback(private val requestId: String,
                                             private val callback: (status: VehicleReplaceStatus, response: Vehicle?) -> Unit) : (VehicleReplaceStatus, Vehicle?) -> Unit {
    override fun invoke(status: VehicleReplaceStatus, response: Vehicle?) {
        NetworkingTaskManager.unregisterRequestListener(requestId)
        callback(status, response)
    }

}
