/*
 * Callback that receives a create status and a ManualTrip that may be null.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import com.melnebex.drivekit.databaseutils.entity.ManualTrip

interface ManualTripCreateQueryListener {
    fun onResponse(status: ManualTripsCreateStatus, manualTrip: ManualTrip?)
}
