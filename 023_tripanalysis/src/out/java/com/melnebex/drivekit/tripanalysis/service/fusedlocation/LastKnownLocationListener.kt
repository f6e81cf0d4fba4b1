/*
 * Callback that receives a last known location, which may be null.
 */
package com.melnebex.drivekit.tripanalysis.service.fusedlocation

import android.location.Location

internal interface LastKnownLocationListener {
    fun onLastKnownLocationRetrieved(location: Location?)
}
