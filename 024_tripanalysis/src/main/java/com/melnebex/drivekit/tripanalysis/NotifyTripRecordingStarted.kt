/*
 * A suspendable callback that, given a listener, passes it the captured recording-started state
 * through tripRecordingStarted.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingStartedState

internal class NotifyTripRecordingStarted(
    private val state: DKTripRecordingStartedState
) : suspend (TripListener) -> Unit {

    override suspend fun invoke(listener: TripListener) {
        listener.tripRecordingStarted(state)
    }
}
