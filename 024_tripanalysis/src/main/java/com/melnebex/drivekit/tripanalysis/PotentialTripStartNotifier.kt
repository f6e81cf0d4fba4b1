/*
 * Forwards a potential trip start, with the mode that triggered it, to the given trip listener as
 * a suspend call.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode

@Suppress("FunctionName")
internal suspend fun PotentialTripStartNotifier(tripListener: TripListener, mode: StartMode) {
    tripListener.potentialTripStart(mode)
}
