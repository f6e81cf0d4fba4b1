/*
 * Recorder state used when no trip is recording: it reports State.INACTIVE, hands start requests
 * to TripRecorderController.tryStartTrip and ignores position, finish, cancel and stop events.
 * Creating an instance logs the switch and stops performance mode on the stolen vehicle locator.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.recorder.State

internal class InactiveTripState : TripRecorderListener {
    override val state: State
        get() = State.INACTIVE

    init {
        DriveKitLog.i(
            "DriveKit Trip Analysis",
            "Switching to inactive state"
        )
        // Skipped when no stolenVehicleLocator module is present.
        DriveKit.modules.stolenVehicleLocator?.stopPerformanceMode()
    }

    override fun onStart(startMode: StartMode) {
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
