/*
 * Starts posting stored trips with the DELAYED send trigger and the shared DelayedSendCallback,
 * suspending until TripPostManager.startPosting returns.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

import com.melnebex.drivekit.core.networking.DKSendTrigger
import com.melnebex.drivekit.tripanalysis.networking.DelayedSendCallback
import com.melnebex.drivekit.tripanalysis.networking.TripPostManager

internal class DelayedSendCoroutine {
    suspend operator fun invoke() {
        TripPostManager.startPosting(DKSendTrigger.DELAYED, DelayedSendCallback)

    }
}
