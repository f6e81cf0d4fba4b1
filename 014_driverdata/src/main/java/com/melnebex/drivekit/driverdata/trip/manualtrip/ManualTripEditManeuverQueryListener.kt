/*
 * Callback for maneuver edits; it receives only a ManualTripEditStatus.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

interface ManualTripEditManeuverQueryListener {
    fun onResponse(status: ManualTripEditStatus)
}
