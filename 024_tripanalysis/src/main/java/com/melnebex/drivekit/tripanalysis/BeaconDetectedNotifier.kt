/*
 * Calls beaconDetected on whichever trip listener it is invoked with, passing nothing.
 */
package com.melnebex.drivekit.tripanalysis

@Suppress("IMPLICIT_CAST_TO_ANY")
internal class BeaconDetectedNotifier {
    suspend operator fun invoke(listener: TripListener) =
        listener.beaconDetected()
}
