/*
 * Also reports State.INACTIVE and forwards start requests to TripRecorderController.tryStartTrip,
 * but unlike InactiveTripState, creating one logs nothing and leaves the stolen vehicle locator's
 * performance mode untouched. All other recorder events are ignored.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.recorder.State

/**
 * Inactive state that only handles trip start requests.
 */
internal class PassiveTripState : TripRecorderListener {
    override val state: State
        get() = State.INACTIVE

    override fun onStart(startMode: StartMode) {
        // The start mode is passed through unchanged.
        TripRecorderController.tryStartTrip(startMode)
    }

    override fun onPositionUpdated(
        speed: Double, distance: Double, duration: Double, latitude: Double, longitude: Double
    ) {
        // not used
    }

    override fun onRecordingFinished() {
        // not used
    }

    override fun onTripCancelled(reason: CancelTrip) {
        // not used
    }

    override fun onRecordingStopped() {
        // not used
    }
}
