/*
 * Callback for evaluation edits; it receives only a ManualTripEditStatus.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

interface ManualTripEditEvaluationQueryListener {
    fun onResponse(status: ManualTripEditStatus)
}
