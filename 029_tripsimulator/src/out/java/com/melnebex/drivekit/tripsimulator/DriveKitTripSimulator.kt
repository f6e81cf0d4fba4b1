/*
 * Provides a do-nothing trip simulator: start reports false, stop is empty, and preset trip
 * measurements return zero.
 */
package com.melnebex.drivekit.tripsimulator

object DriveKitTripSimulator: DKTripSimulatorApi, PresetTripExtension {

    /**
     * Lets callers detect this inert implementation.
     */
    override val isNoop: Boolean = true

    override fun start(
        presetTrip: PresetTrip,
        listener: DKTripSimulatorListener?
    ) = false

    override fun stop() {}

    override fun PresetTrip.getSimulationDuration(): Double = 0.0

    override fun PresetTrip.getDistance(): Double = 0.0
}
