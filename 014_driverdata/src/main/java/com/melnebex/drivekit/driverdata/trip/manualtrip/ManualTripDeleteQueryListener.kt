/*
 * Callback that receives only a ManualTripDeleteStatus, with no trip data.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

interface ManualTripDeleteQueryListener {
    fun onResponse(status: ManualTripDeleteStatus)
}
