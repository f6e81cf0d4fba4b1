/*
 * Delivers the beacon given at construction to a trip listener's beaconConfirmed callback when
 * invoked.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.beacon.BeaconData

@Suppress("IMPLICIT_CAST_TO_ANY")
internal class BeaconConfirmedNotifier(private val beaconData: BeaconData) {
    suspend operator fun invoke(listener: TripListener) =
        listener.beaconConfirmed(beaconData)
}
