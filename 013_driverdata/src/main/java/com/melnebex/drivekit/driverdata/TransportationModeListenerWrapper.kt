/*
 * Wraps a transportation mode listener and passes every update status straight to it, adding no
 * behaviour of its own.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.driverdata.trip.TransportationModeQueryListener
import com.melnebex.drivekit.driverdata.trip.TransportationModeUpdateStatus

internal class TransportationModeListenerWrapper(private val listener: TransportationModeQueryListener):
    TransportationModeQueryListener {
    override fun onResponse(status: TransportationModeUpdateStatus) {
        listener.onResponse(status)
    }
}
