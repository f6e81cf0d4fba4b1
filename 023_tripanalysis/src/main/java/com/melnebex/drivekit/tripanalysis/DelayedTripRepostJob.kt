/*
 * Runs a delayed trip repost, logging completion through TripRepostCheckAction.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.networking.DKSendTrigger

internal suspend fun delayedTripRepostJob() {
    TripPostManager.postTrips(DKSendTrigger.DELAYED, TripRepostCheckAction)
}
