/*
 * Applies the server's list of manual trips to the local database. On success, a coroutine first
 * deletes every returned trip id, then rebuilds each trip from its information, condition,
 * maneuver and evaluation sections. It saves the batch in one call, records the device time of the
 * sync in shared preferences and passes true to the callback. On error, nothing local changes and
 * false is passed. The callback field must be set before the reply arrives, or the result goes
 * unreported.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.networking.RequestError
import com.melnebex.drivekit.core.networking.RequestListener
import com.melnebex.drivekit.databaseutils.entity.ConditionData
import com.melnebex.drivekit.databaseutils.entity.Context
import com.melnebex.drivekit.databaseutils.entity.DKWeather
import com.melnebex.drivekit.databaseutils.entity.InformationData
import com.melnebex.drivekit.databaseutils.entity.ManualTrip
import com.melnebex.drivekit.databaseutils.entity.ManualTripEvaluationData
import com.melnebex.drivekit.databaseutils.entity.ManualTripManeuverData
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.DriveKitDriverData
import com.melnebex.drivekit.driverdata.ManualTripSyncCallback
import kotlinx.coroutines.launch
import java.util.Date

internal class ManualTripSyncListener: RequestListener<List<ManualTripSyncResponse>>(ManualTripSyncResponseListTypeToken().type) {

    /**
     * Optional receiver of the sync result; when it is null, the outcome is only visible through
     * the log and the database.
     */
    var callback: ManualTripSyncCallback? = null

    companion object {
        var syncCounter = 0
    }

    override fun onErrorResponse(statusCode: Int, errorType: RequestError, message: String) {
        DriveKitLog.e("DriveKit Driver Data", "Failed to synchronize manual trips with status code : $statusCode, errorType : $errorType and message : $message")
        // Error path: the stored trips and the last-update timestamp are left as they were.
        callback?.onSyncResult(false)
    }

    override fun onResponse(response: List<ManualTripSyncResponse>) {
        // onResponse returns at once, and the callback fires later from this coroutine, after the
        // save and timestamp write.
        DriveKitDriverData.coroutineScope.launch {
            for (tripSyncResponse in response) {
                // Every delete finishes before any insert, so each returned trip replaces its
                // stored copy instead of duplicating it. Stored trips whose ids are missing from
                // the response stay in place.
                DbTripAccess.deleteManualTripKtx(tripSyncResponse.tripId)
            }

            val newTrips: MutableList<ManualTrip> = mutableListOf()
            // With an empty response, no trip is deleted or saved, but the timestamp is still
            // updated and true is reported.
            for (tripSyncResponse in response) {
                val informationData = InformationData(
                    tripSyncResponse.informationData.departureCity,
                    tripSyncResponse.informationData.arrivalCity,
                    tripSyncResponse.informationData.departureAddress,
                    tripSyncResponse.informationData.arrivalAddress,
                    tripSyncResponse.informationData.departureLatitude,
                    tripSyncResponse.informationData.departureLongitude,
                    tripSyncResponse.informationData.arrivalLatitude,
                    tripSyncResponse.informationData.arrivalLongitude,
                    tripSyncResponse.informationData.startDate,
                    tripSyncResponse.informationData.duration,
                    tripSyncResponse.informationData.distance
                )
                // Weather and context arrive as raw response values and are converted to their
                // enum types through DKWeather.from and Context.getEnum.
                val conditionData = ConditionData(
                    tripSyncResponse.conditionData.dayTimeTrip,
                    tripSyncResponse.conditionData.weekDay,
                    DKWeather.from(tripSyncResponse.conditionData.weather),
                    Context.getEnum(tripSyncResponse.conditionData.context)
                )
                val maneuverData = ManualTripManeuverData(
                    tripSyncResponse.maneuverData.nbStraightReverseDrivings,
                    tripSyncResponse.maneuverData.nbCurveReverseDrivings,
                    tripSyncResponse.maneuverData.nbTurns,
                    tripSyncResponse.maneuverData.nbHillStarts,
                    tripSyncResponse.maneuverData.nbRoundAbouts,
                    tripSyncResponse.maneuverData.nbEmergencyStops,
                    tripSyncResponse.maneuverData.nbAngledParkings,
                    tripSyncResponse.maneuverData.nbParallelParkings,
                    tripSyncResponse.maneuverData.nbBayParkings
                )
                val evaluationData = ManualTripEvaluationData(
                    tripSyncResponse.evaluationData.evaluation,
                    tripSyncResponse.evaluationData.comment
                    )

                // Each trip keeps the server's tripId, which matches the id deleted above.
                newTrips.add(
                    ManualTrip(
                    tripSyncResponse.tripId,
                    informationData,
                    conditionData,
                    maneuverData,
                    evaluationData
                )
                )
            }
            // All rebuilt trips are saved in a single call rather than one per loop pass.
            DbTripAccess.saveManualTripsKtx(newTrips)
            // The stored value is the device clock in milliseconds since the epoch at save time,
            // not a date taken from the server.
            DriveKitSharedPreferencesUtils.setLong("drivekit-manual-trips-last-update-date", Date().time)
            callback?.onSyncResult(true)
        }
    }
}
