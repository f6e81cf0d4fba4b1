/*
 * Receives the server's answer to a manual trips sync and mirrors it into the local trip database.
 * On success, a coroutine on DriveKitDriverData's scope deletes each returned trip, rebuilds it as
 * a ManualTrip entity, saves the batch and stamps the update time in shared preferences. Either
 * way, a pending ManualTripSyncHolder, if set, is detached and answered with a status plus the
 * result of running its query against the database.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.DKWeather
import com.melnebex.drivekit.databaseutils.entity.InformationData
import com.melnebex.drivekit.databaseutils.entity.ManualTrip
import com.melnebex.drivekit.databaseutils.entity.ManualTripEvaluationData
import com.melnebex.drivekit.databaseutils.entity.ManualTripManeuverData
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripSyncResponse
import com.melnebex.drivekit.driverdata.trip.manualtrip.ManualTripsSyncStatus
import java.util.Date
import kotlinx.coroutines.launch

class ManualTripsSyncListener: RequestListener<List<ManualTripSyncResponse>>(ManualTripSyncListTypeToken().type) {

    /**
     * Caller waiting for this sync; when null, results are stored but nobody is notified.
     */
    var pendingRequest: ManualTripSyncHolder? = null

    companion object {
        var syncCounter = 0
    }

    /**
     * A failed sync changes nothing locally, so the waiting caller gets
     * FAILED_TO_SYNC_MANUAL_TRIPS_CACHE_ONLY together with whatever its query returns from the
     * existing cache.
     */
    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e(
            "DriveKit Driver Data",
            "Failed to synchronize manual trips with status code : $statusCode, errorType : $errorType and message : $message"
        )
        // The pending request on DriveKitDriverData's shared sync listener is cleared before the
        // callback is invoked.
        pendingRequest?.let { item ->
            DriveKitDriverData.manualTripSyncRequestListener.pendingRequest = null
            item.listener.onResponse(ManualTripsSyncStatus.FAILED_TO_SYNC_MANUAL_TRIPS_CACHE_ONLY, item.query.execute())
        }
    }

    override fun onResponse(tripResponses: List<ManualTripSyncResponse>) {
        // Database work runs inside a coroutine, so this method returns before anything is stored
        // and the caller is notified from that coroutine.
        DriveKitDriverData.coroutineScope.launch{
            // Replace the cached manual trips with the synchronized ones
            for (response in tripResponses) DbTripAccess.deleteManualTripKtx(response.tripId)

            // Each server response is copied field by field into a database entity; weather and
            // context are converted through DKWeather.from and Context.getEnum.
            val manualTrips = tripResponses.map { tripResponse ->
                ManualTrip(
                    tripResponse.tripId,
                    InformationData(
                        tripResponse.informationData.departureCity,
                        tripResponse.informationData.arrivalCity,
                        tripResponse.informationData.departureAddress,
                        tripResponse.informationData.arrivalAddress,
                        tripResponse.informationData.departureLatitude,
                        tripResponse.informationData.departureLongitude,
                        tripResponse.informationData.arrivalLatitude,
                        tripResponse.informationData.arrivalLongitude,
                        tripResponse.informationData.startDate,
                        tripResponse.informationData.duration,
                        tripResponse.informationData.distance
                    ),
                    com.melnebex.drivekit.databaseutils.entity.ConditionData(
                        tripResponse.conditionData.dayTimeTrip,
                        tripResponse.conditionData.weekDay,
                        DKWeather.from(tripResponse.conditionData.weather),
                        com.melnebex.drivekit.databaseutils.entity.Context.getEnum(tripResponse.conditionData.context)
                    ),
                    ManualTripManeuverData(
                        tripResponse.maneuverData.nbStraightReverseDrivings,
                        tripResponse.maneuverData.nbCurveReverseDrivings,
                        tripResponse.maneuverData.nbTurns,
                        tripResponse.maneuverData.nbHillStarts,
                        tripResponse.maneuverData.nbRoundAbouts,
                        tripResponse.maneuverData.nbEmergencyStops,
                        tripResponse.maneuverData.nbAngledParkings,
                        tripResponse.maneuverData.nbParallelParkings,
                        tripResponse.maneuverData.nbBayParkings
                    ),
                    ManualTripEvaluationData(
                        tripResponse.evaluationData.evaluation,
                        tripResponse.evaluationData.comment
                    )
                )
            }
            // Deleting first and saving afterwards replaces each trip the server returned; cached
            // trips absent from the response are left untouched.
            DbTripAccess.saveManualTripsKtx(manualTrips)

            // Milliseconds since the epoch at this successful sync, stored under a fixed key.
            DriveKitSharedPreferencesUtils.setLong(
                "drivekit-manual-trips-last-update-date",
                Date().time
            )
            // Notified only after the save completes, so the query executed here already sees the
            // synchronized trips.
            pendingRequest?.let { item ->
                DriveKitDriverData.manualTripSyncRequestListener.pendingRequest = null
                item.listener.onResponse(ManualTripsSyncStatus.SUCCESS, item.query.execute())
            }
        }
    }
}
