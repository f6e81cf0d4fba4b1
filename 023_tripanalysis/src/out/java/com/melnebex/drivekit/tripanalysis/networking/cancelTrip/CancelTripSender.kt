/*
 * Sends a trip's cancellation reason to the server as a PUT to a URL built from the local trip id.
 * The reason comes from the CancelTrip value's string form.
 */
package com.melnebex.drivekit.tripanalysis.networking.cancelTrip

import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.TripUrls
import com.melnebex.drivekit.tripanalysis.service.recorder.CancelTrip

class CancelTripSender(val localTripId: String, reason: CancelTrip) {
    val request = CancelTripRequest(reason.toString())

    fun send() {
        // The listener is registered under the same tag as the request queued below, before that
        // request is added.
        NetworkingTaskManager.registerRequestListener(TripUrls.cancelTripTag(localTripId),
            CancelTripResponseListener(CancelTripStatusHandler(this)))
        NetworkingTaskManager.addRequest(Method.PUT,
            TripUrls.buildCancelTripUrl(localTripId),
            TripUrls.cancelTripTag(localTripId), null, null, request, true)
    }
}
