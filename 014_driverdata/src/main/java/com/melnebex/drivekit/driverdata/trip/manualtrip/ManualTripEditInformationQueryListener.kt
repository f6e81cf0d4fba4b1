/*
 * Callback for information edits; it receives only a ManualTripEditStatus.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

interface ManualTripEditInformationQueryListener {
    fun onResponse(status: ManualTripEditStatus)
}
