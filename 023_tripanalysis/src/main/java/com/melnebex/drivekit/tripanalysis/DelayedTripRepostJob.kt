package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.networking.DKSendTrigger
import com.melnebex.drivekit.tripanalysis.networking.TripPostManager

/**
 * Runs posting tagged as a DELAYED trigger, logging once the check completes.
 */
suspend fun run() {
    TripPostManager.instance.startPosting(DKSendTrigger.DELAYED, TripRepostCheckAction)
}
