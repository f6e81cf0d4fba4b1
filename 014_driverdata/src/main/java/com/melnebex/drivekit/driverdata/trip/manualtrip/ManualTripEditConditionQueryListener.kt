/*
 * Callback for condition edits; it receives only a ManualTripEditStatus.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

interface ManualTripEditConditionQueryListener {
    fun onResponse(status: ManualTripEditStatus)
}
