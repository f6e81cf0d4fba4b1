/*
 * A suspend function object that passes one fixed canceled-recording state to whichever
 * TripListener it is invoked with.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.model.triplistener.DKTripRecordingCanceledState

internal class TripRecordingCanceledCoroutine(private val eventState: DKTripRecordingCanceledState) :
    suspend (TripListener) -> Unit {

    override suspend fun invoke(listener: TripListener) {
        listener.tripRecordingCanceled(eventState)
    }
}
