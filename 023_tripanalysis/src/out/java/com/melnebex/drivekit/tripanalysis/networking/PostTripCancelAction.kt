package com.melnebex.drivekit.tripanalysis.networking

import com.melnebex.drivekit.core.utils.DKWorkManager

internal class PostTripCancelAction {

    /**
     * Workers are cancelled only when the queue is empty, and pending posts keep theirs.
     */
    suspend operator fun invoke() {
        // Nothing left to post: drop the scheduled post trip workers
        if (!TripPostQueue.hasTripsToPost()) {
            // The tag must match the one the workers were enqueued with, or nothing is cancelled.
            DKWorkManager.get().cancelAllWorkByTag("drivekit-post-trip-worker-tag")
        }
    }
}
