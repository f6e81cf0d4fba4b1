/*
 * Holds one confirmed-recording state; the suspending dispatch passes it to the given listener's
 * tripRecordingConfirmed.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingConfirmedState

internal class TripRecordingConfirmedNotifier(
    private val state: DKTripRecordingConfirmedState
) {

    suspend fun dispatch(listener: TripListener) = listener.tripRecordingConfirmed(state)
}
