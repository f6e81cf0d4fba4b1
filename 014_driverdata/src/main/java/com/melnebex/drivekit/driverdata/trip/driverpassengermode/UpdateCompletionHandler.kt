/*
 * Finishes a mode update once its status is known. It first unregisters the request listener by
 * the updater's URL. Then, in the driver data coroutine scope, it saves the mode locally only on
 * SUCCESS, before passing the status to the caller's callback.
 */
package com.melnebex.drivekit.driverdata.trip.driverpassengermode

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.trip.UpdateDriverPassengerModeStatus
import kotlinx.coroutines.launch

class UpdateCompletionHandler : (UpdateDriverPassengerModeStatus) -> Unit {

    constructor (updater: PassengerModeUpdater) {
        this.updater = updater
    }

    private val updater: PassengerModeUpdater

    override fun invoke(status: UpdateDriverPassengerModeStatus) {

        NetworkingTaskManager.unregisterRequestListener(updater.url)

        DriveKitDriverData.coroutineScope.launch {
            if (status == UpdateDriverPassengerModeStatus.SUCCESS) {
                updater.updateTrip()
            }
            updater.callback.invoke(status)
        }

    }

}
