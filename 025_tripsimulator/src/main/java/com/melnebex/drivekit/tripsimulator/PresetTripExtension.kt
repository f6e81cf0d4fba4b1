package com.melnebex.drivekit.tripsimulator

/**
 * These are member extensions, so they can only be called with an implementation in scope, e.g.
 * inside with(impl).
 */
interface PresetTripExtension {
    /**
     * Returns the simulation duration for the current preset trip.
     */
    fun PresetTrip.getSimulationDuration(): Double

    /**
     * Returns the distance of the current preset trip.
     */
    fun PresetTrip.getDistance(): Double
}
