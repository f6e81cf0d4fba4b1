/*
 * Loads the stored trips off the main thread and posts them in order. onComplete is called right
 * away when there is nothing to send; otherwise it is wrapped in PostTripsCompletion and handed to
 * TripPostManager.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.DKSendTrigger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PostPendingTripsTask(
    private val onComplete: () -> Unit,
    private val trigger: DKSendTrigger
) {
    suspend fun execute() {
        val trips = withContext(Dispatchers.IO) {
            loadTripList()
        }

        if (trips.isEmpty()) {
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "No trip to post"
            )
            onComplete()
        } else {
            DriveKitLog.i(
                "DriveKit Trip Analysis",
                "Trip(s) to send: ${trips.size}"
            )
            val tripsPostData =
                trips.mapIndexed { index, trip ->
                    TripPostData(
                        trip,
                        if (index == trips.lastIndex) {
                            trigger
                        } else DKSendTrigger.DELAYED
                    )
                }
            TripPostManager.postTripsFromIndex(
                tripsPostData,
                0,
                PostTripsCompletion(onComplete)
            )
        }
    }
}
