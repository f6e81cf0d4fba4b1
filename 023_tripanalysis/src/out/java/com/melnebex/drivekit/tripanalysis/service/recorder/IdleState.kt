/*
 * A recorder state that ignores location points, finish and cancel requests. A start mode makes
 * TripRecorder activate, and the state reports itself as INACTIVE.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

/**
 * Unlike InactiveState, it logs nothing when it is created, even though getState returns the same
 * INACTIVE value.
 */
internal class IdleState: RecorderStateHandler {

    override fun onLocationUpdate(speed: Double, latitude: Double, longitude: Double, altitude: Double, accuracy: Double) {
        // do nothing
    }

    override fun onStartMode(startMode: StartMode) {
        TripRecorder.activate(startMode)
    }

    override fun finishTrip() {
        // do nothing
    }

    override fun cancel(reason: CancelTrip) {
        // do nothing
    }

    override fun clearCallbacks() {
    }

    override fun getState(): State {
        return State.INACTIVE
    }
}
