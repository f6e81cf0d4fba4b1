/*
 * Contract for the recorder's states: each reports its State and reacts to start requests,
 * location updates, trip points, cancel, finish and timer cleanup.
 */
package com.melnebex.drivekit.tripanalysis.service.recorder

import com.melnebex.drivekit.tripanalysis.entity.TripPoint

internal interface RecorderStateHandler {
    val state: State

    fun onStartMode(startMode: StartMode)
    fun onLocationUpdate(
        speed: Double,
        distance: Double,
        latitude: Double,
        altitude: Double,
        accuracy: Double
    )

    /**
     * By default trip points are ignored; RunningState overrides this.
     */
    fun onTripPoint(tripPoint: TripPoint) {
        // Nothing
    }
    fun cancel(reason: CancelTrip)
    fun finishTrip()
    fun clearCallbacks()
}
