/*
 * Pairs a local trip id with a cancel request built from the reason's toString text.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.networking.cancelTrip.CancelTripRequest
import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip

internal class CancelTripData(val localTripId: String, cancelReason: CancelTrip) {
    val request = CancelTripRequest(cancelReason.toString())
}
