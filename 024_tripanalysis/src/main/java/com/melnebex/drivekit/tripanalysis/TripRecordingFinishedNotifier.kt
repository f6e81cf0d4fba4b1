/*
 * Holds one finished-recording state; the suspending dispatch passes it to the given listener's
 * tripRecordingFinished.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingFinishedState

internal class TripRecordingFinishedNotifier(
    private val state: DKTripRecordingFinishedState
) {

    suspend fun dispatch(listener: TripListener) = listener.tripRecordingFinished(state)
}
