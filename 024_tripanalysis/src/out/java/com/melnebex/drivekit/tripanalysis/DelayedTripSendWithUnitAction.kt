/*
 * Posts pending trips with the delayed trigger through the post manager's instance, using the
 * shared no-op completion action.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.networking.DKSendTrigger

internal class DelayedTripSendWithUnitAction() {
    suspend operator fun invoke() {
        TripPostManager.instance.postTrips(DKSendTrigger.DELAYED, EmptyUnitAction.instance)
    }
}
