package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.entity.TripPoint
import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip
import com.melnebex.drivekit.tripanalysis.service.recorder.StartMode
import com.melnebex.drivekit.tripanalysis.service.recorder.State

/**
 * Receives recorder lifecycle callbacks. Implementers may skip onTripPoint, because it has an
 * empty default.
 */
internal interface TripRecorderListener {

    val state: State

    fun onStart(mode: StartMode)

    fun onTripCancelled(cancelTrip: CancelTrip)

    fun onRecordingFinished()

    fun onRecordingStopped()

    fun onTripPoint(tripPoint: TripPoint) {
    }

    /**
     * Called on each position update with the fix's speed (km/h) and the trip's distance (m) and
     * duration (s) so far.
     */
    fun onPositionUpdated(
        speed: Double,
        distance: Double,
        duration: Double,
        latitude: Double,
        longitude: Double
    )
}
