/*
 * Sealed outcome of a trip analysis: either an error wrapping a TripResponseError or a valid trip
 * carrying a scoring flag and info list.
 */
package com.melnebex.drivekit.tripanalysis.utils

import com.melnebex.drivekit.tripanalysis.entity.TripResponseError
import com.melnebex.drivekit.tripanalysis.entity.TripResponseInfo

@Deprecated("This class is deprecated and will be removed in a future version, at the end of 2025.")
sealed class TripResponseStatus {
    data class TripError(val tripResponseError: TripResponseError) : TripResponseStatus()
    data class TripValid(val hasSafetyAndEcoDrivingScore: Boolean, val info: List<TripResponseInfo>) : TripResponseStatus()

    /**
     * An empty companion object lets extension functions be declared on TripResponseStatus itself.
     */
    companion object
}
