/*
 * Reports to the server why a trip did not start; constructing the object sends the request at
 * once.
 */
package com.melnebex.drivekit.tripanalysis.networking.tripNotStarted

import com.melnebex.drivekit.core.networking.Method
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.TripUrls

class TripNotStartedSender(val reason: TripNotStartedReason) {

    init {
        sendRequest()
    }

    fun sendRequest() {
        // A fresh time-based tag links this request to its listener, which unregisters the tag
        // after success or failure; the PUT body carries the reason's name.
        val cancelTripTag = TripUrls.notStartedTripTag(System.currentTimeMillis())
        val listener = TripNotStartedListener(reason) {
            NetworkingTaskManager.unregisterRequestListener(cancelTripTag)
        }
        NetworkingTaskManager.registerRequestListener(cancelTripTag, listener)

        val request = TripNotStartedRequest(reason.name)
        NetworkingTaskManager.addRequest(
            Method.PUT,
            TripUrls.cancelTripUrl,
            cancelTripTag,
            null,
            null,
            request,
            true,
        )
    }
}
