/*
 * Turns a successful manual-trip creation into a stored record. It merges the trip data held by
 * the request listener with the id from the create response and maps each data block to its
 * database entity. It then saves the trip and reports success to that same listener. Invoking it
 * requires a coroutine, and the save call must return before the status is reported.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import com.melnebex.drivekit.databaseutils.entity.DKWeather
import com.melnebex.drivekit.databaseutils.entity.ManualTrip
import com.melnebex.drivekit.dbtripaccess.DbTripAccess

internal class ManualTripCreateSuspendLambda(private val creator: ManualTripCreateRequestListener,
                                           private val response: ManualTripCreateResponse) {
    /**
     * Suspends, so it can only be called from a coroutine; if the save throws, the success
     * callback is never reached.
     */
    suspend operator fun invoke() {
        // saving the created trip to local database
        val data = creator.data
        val manualTripId = response.manualTripId
        val departureCity = data.informationData.departureCity
        val arrivalCity = data.informationData.arrivalCity
        val departureAddress = data.informationData.departureAddress
        val arrivalAddress = data.informationData.arrivalAddress
        // Missing coordinates are stored as 0.0, so a null departureLatitude and a real latitude
        // of 0.0 look the same once saved.
        val informationData = com.melnebex.drivekit.databaseutils.entity.InformationData(
            departureCity, arrivalCity, departureAddress, arrivalAddress,
            data.informationData.departureLatitude ?: 0.0, data.informationData.departureLongitude
                ?: 0.0,
            data.informationData.arrivalLatitude ?: 0.0, data.informationData.arrivalLongitude
                ?: 0.0,
            data.informationData.startDate, data.informationData.duration,
            data.informationData.distance
        )
        // Null dayTimeTrip or weekDay become false; weather and context are converted through
        // DKWeather.from and Context.getEnum.
        val conditionData = com.melnebex.drivekit.databaseutils.entity.ConditionData(
            data.conditionData.dayTimeTrip ?: false, data.conditionData.weekDay
                ?: false, DKWeather.from(data.conditionData.weather),
            com.melnebex.drivekit.databaseutils.entity.Context.getEnum(data.conditionData.context)
        )
        // An absent maneuver or evaluation block yields a default-constructed entity, so the saved
        // trip never holds null there.
        val maneuverData = if (data.maneuverData != null)
            com.melnebex.drivekit.databaseutils.entity.ManualTripManeuverData(data.maneuverData.nbStraightReverseDrivings,
                data.maneuverData.nbCurveReverseDrivings,
                data.maneuverData.nbTurns,
                data.maneuverData.nbHillStarts,
                data.maneuverData.nbRoundAbouts,
                data.maneuverData.nbEmergencyStops,
                data.maneuverData.nbAngledParkings,
                data.maneuverData.nbParallelParkings,
                data.maneuverData.nbBayParkings)
        else com.melnebex.drivekit.databaseutils.entity.ManualTripManeuverData()
        val evaluationData = if (data.evaluationData != null)
            com.melnebex.drivekit.databaseutils.entity.ManualTripEvaluationData(data.evaluationData.evaluation, data.evaluationData.comment)
        else com.melnebex.drivekit.databaseutils.entity.ManualTripEvaluationData()
        val trip = ManualTrip(manualTripId,
            informationData,
            conditionData,
            maneuverData,
            evaluationData)
        DbTripAccess.saveManualTripKtx(trip)
        // The id reported here is the same one stored as the trip's id.
        creator.listener.handleCreateStatus(ManualTripsCreateStatus.SUCCESS, response.manualTripId)
    }
}
