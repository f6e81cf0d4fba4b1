/*
 * Completes a beacon send. It first unregisters the request's network listener by beacon key, then
 * delivers the status to the request's callback on the module's coroutine scope.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.stolenvehiclelocator.service.SendBeaconStatus
import kotlinx.coroutines.launch

internal class SendBeaconResultCallback(private val request: BeaconSendRequest): ((SendBeaconStatus) -> Unit) {

    override fun invoke(status: SendBeaconStatus) {
        NetworkingTaskManager.unregisterRequestListener(request.beaconKey)
        // The callback runs asynchronously, so invoke returns before the caller of
        // BeaconSendRequest sees the status.
        DriveKitStolenVehicleLocator.coroutineScope.launch {
            request.callback(status)
        }
    }
}
