/*
 * The resting recorder state. It logs the switch when it is built, ignores location points, finish
 * and cancel requests, and reacts only to a start mode by asking TripRecorder to activate.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

import com.melnebex.drivekit.core.DriveKitLog

internal class InactiveState: RecorderStateHandler {

    init {
        DriveKitLog.i("DriveKit Trip Analysis", "Switching to inactive state")
    }

    override fun onLocationUpdate(speed: Double, latitude: Double, longitude: Double, altitude: Double, accuracy: Double) {
    }

    /**
     * The only event this state acts on. Activation with the given mode is left to TripRecorder.
     */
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
