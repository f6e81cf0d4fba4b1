/*
 * Acts as the completion function of a passenger mode update. It unregisters the request listener
 * under the updater's tag, then, in the module's coroutine scope, calls sendUpdate only on SUCCESS
 * before passing the status to the updater's callback.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.driverdata.trip.UpdateDriverPassengerModeStatus
import kotlinx.coroutines.launch

internal class PassengerModeUpdateHandler(private val handler: PassengerModeUpdater): (UpdateDriverPassengerModeStatus) -> Unit {
    override fun invoke(status: UpdateDriverPassengerModeStatus) {
        NetworkingTaskManager.unregisterRequestListener(handler.requestTag)
        DriveKitDriverData.coroutineScope.launch {
            if (status == UpdateDriverPassengerModeStatus.SUCCESS) {
                handler.sendUpdate()
            }
            handler.callbacks.callback.invoke(status)
        }
    }
}
