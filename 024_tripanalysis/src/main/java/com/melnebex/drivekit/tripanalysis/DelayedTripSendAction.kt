/*
 * Posts pending trips with the delayed send trigger, using a completion action that does nothing.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.networking.DKSendTrigger

internal class DelayedTripSendAction() {
    suspend operator fun invoke() {
        TripPostManager.postTrips(DKSendTrigger.DELAYED, EmptyUnitAction.instance)
    }
}
