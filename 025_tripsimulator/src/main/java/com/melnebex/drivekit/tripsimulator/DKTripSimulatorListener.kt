/*
 * Callback receiving a sent location and the duration elapsed since start.
 */
package com.melnebex.drivekit.tripsimulator

import android.location.Location

interface DKTripSimulatorListener {
    fun onLocationSent(location: Location, durationSinceStart: Long)
}
