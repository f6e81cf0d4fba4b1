/*
 * Forwards each passenger-mode update status unchanged to the wrapped lambda.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.driverdata.trip.UpdateDriverPassengerModeStatus

class PassengerModeStatusAdapter(private val callback: (UpdateDriverPassengerModeStatus) -> Unit) : (UpdateDriverPassengerModeStatus) -> Unit{
    override fun invoke(status: UpdateDriverPassengerModeStatus) {
        callback(status)
    }
}
