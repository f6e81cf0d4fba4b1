/*
 * Cancels all work tagged as the post-trip worker, but only when the trip post manager reports no
 * failed trips.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.utils.DKWorkManager

internal class CancelPostTripWorkerAction() {
    suspend operator fun invoke() {
        if (!TripPostManager.hasFailedTrips()) {
            DKWorkManager.get().cancelAllWorkByTag("drivekit-post-trip-worker-tag")
        }
    }
}
