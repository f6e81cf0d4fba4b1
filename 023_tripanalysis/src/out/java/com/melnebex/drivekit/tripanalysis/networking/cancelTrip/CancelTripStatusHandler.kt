/*
 * Ends a cancel-trip exchange by unregistering the response listener under the sender's trip tag,
 * whatever the status.
 */
package com.melnebex.drivekit.tripanalysis.networking.cancelTrip

import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.TripUrls

class CancelTripStatusHandler(private val task: CancelTripSender) {

    fun handleStatus(status: CancelTripStatus) {
        NetworkingTaskManager.unregisterRequestListener(TripUrls.cancelTripTag(task.localTripId))
    }
}
