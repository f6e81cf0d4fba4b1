/*
 * Outcome of trip analysis keyed by local trip id: an error with its TripResponseError, or a valid
 * result that also holds an itinId used to reload the stored trip.
 */
package com.melnebex.drivekit.tripanalysis.utils

import com.melnebex.drivekit.databaseutils.entity.Trip
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.tripanalysis.entity.TripResponseError
import com.melnebex.drivekit.tripanalysis.entity.TripResponseInfo

sealed class TripResult {
    data class TripError(val localTripId: String, val tripResponseError: TripResponseError) : TripResult()
    data class TripValid(val itinId: String, val localTripId: String, val hasSafetyAndEcoDrivingScore: Boolean, val info: List<TripResponseInfo>) : TripResult() {

        /**
         * Looks up by itinId, not localTripId, and yields null when the query returns no trip.
         */
        fun getTrip(): Trip? = DbTripAccess.findTrip(itinId).executeOneTrip()?.toTrip()
    }

    companion object
}
