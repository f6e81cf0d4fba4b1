/*
 * Declares a single callback that receives the CancelTripStatus of a trip cancellation.
 */
package com.melnebex.drivekit.tripanalysis.networking.cancelTrip

interface CancelTripQueryListener {
    fun onResponse(status: CancelTripStatus)
}
