/*
 * Callback that receives a ManualTripsSyncStatus and a non-null list of ManualTrip records.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import com.melnebex.drivekit.databaseutils.entity.ManualTrip

interface ManualTripSyncQueryListener {
    fun onResponse(status: ManualTripsSyncStatus, manualTrips: List<ManualTrip>)
}
