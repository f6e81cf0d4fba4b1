/*
 * Adapts a LastKnownLocationListener to a (Location?) -> Unit callback, forwarding every value,
 * null included.
 */
package com.melnebex.drivekit.tripanalysis.service.fusedlocation

import android.location.Location

internal class LastLocationCallbackAdapter(val listener: LastKnownLocationListener) :
    (Location?) -> Unit {
    override fun invoke(location: Location?) {
        listener.onLastKnownLocationRetrieved(location)
    }
}
