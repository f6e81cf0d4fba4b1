/*
 * Turns one trip-sync server response into local trip records, stores them and tells the caller
 * that sync is done. A single pass over the updated trips builds a trip row plus separate lists of
 * child rows for each trip that has statistics and a positive distance. In the same pass it keeps
 * the newest end location for each means of transport. Afterwards it reports those locations to
 * the trip-analysis module, deletes every updated or deleted trip id, and then re-saves the new
 * rows. Last, it records the sync time and calls the listener.
 */
package com.melnebex.drivekit.driverdata.trip

import com.melnebex.drivekit.core.DriveKit
import com.melnebex.drivekit.core.DriveKitSharedPreferencesUtils
import com.melnebex.drivekit.core.common.model.DKTransportationMeans
import com.melnebex.drivekit.core.common.model.DKTripLocation
import com.melnebex.drivekit.databaseutils.entity.AdvancedEnergyEstimation
import com.melnebex.drivekit.databaseutils.entity.AudioSystem
import com.melnebex.drivekit.databaseutils.entity.BrakeWear
import com.melnebex.drivekit.databaseutils.entity.Call
import com.melnebex.drivekit.databaseutils.entity.CallType
import com.melnebex.drivekit.databaseutils.entity.DBTrip
import com.melnebex.drivekit.databaseutils.entity.DeclaredTransportationMode
import com.melnebex.drivekit.databaseutils.entity.DriverDistraction
import com.melnebex.drivekit.databaseutils.entity.EcoDriving
import com.melnebex.drivekit.databaseutils.entity.EcoDrivingContext as DBEcoDrivingContext
import com.melnebex.drivekit.databaseutils.entity.EnergyEstimation
import com.melnebex.drivekit.databaseutils.entity.EvaluationData
import com.melnebex.drivekit.databaseutils.entity.FuelEstimation
import com.melnebex.drivekit.databaseutils.entity.FuelEstimationDrivingContext
import com.melnebex.drivekit.databaseutils.entity.Logbook
import com.melnebex.drivekit.databaseutils.entity.ManeuverData
import com.melnebex.drivekit.databaseutils.entity.OccupantInfo
import com.melnebex.drivekit.databaseutils.entity.OccupantRole
import com.melnebex.drivekit.databaseutils.entity.Pollutants
import com.melnebex.drivekit.databaseutils.entity.Safety
import com.melnebex.drivekit.databaseutils.entity.SafetyContext as DBSafetyContext
import com.melnebex.drivekit.databaseutils.entity.SafetyEvent as DBSafetyEvent
import com.melnebex.drivekit.databaseutils.entity.SpeedLimitContext
import com.melnebex.drivekit.databaseutils.entity.SpeedingStatistics
import com.melnebex.drivekit.databaseutils.entity.TireWear
import com.melnebex.drivekit.databaseutils.entity.TransportationMode
import com.melnebex.drivekit.databaseutils.entity.TripAdvice
import com.melnebex.drivekit.databaseutils.entity.TripStatistics
import com.melnebex.drivekit.dbtripaccess.DbTripAccess
import com.melnebex.drivekit.driverdata.trip.model.TripLocation
import com.google.gson.Gson
import java.util.Date

// Converts a TripSyncResponse into database entities, saves them and notifies the sync listener.
internal class TripSyncCoroutine(private val tripSyncResponse: TripSyncResponse, private val manager: TripSyncListener) {

    /**
     * Runs all its steps in a fixed order: read the response, notify end locations, delete, save,
     * stamp the time, call back. An exception anywhere, such as an enum lookup failing on a call,
     * stops the rest: nothing is deleted or saved, no time is stored and the listener is never
     * called.
     */
    suspend fun sync() {
        //Trips
        val trips = mutableListOf<DBTrip>()
        // Each child list is filled from every kept trip and written in one batch with the trips.
        // Each row carries its parent's itinId, so rows from different trips can share one list.
        val advices = mutableListOf<TripAdvice>()
        val fuelEstimationContexts = mutableListOf<FuelEstimationDrivingContext>()
        val safetyContexts = mutableListOf<DBSafetyContext>()
        val ecoDrivingContexts = mutableListOf<DBEcoDrivingContext>()
        val safetyEvents = mutableListOf<DBSafetyEvent>()
        val calls = mutableListOf<Call>()
        val speedLimitContexts = mutableListOf<SpeedLimitContext>()
        val advancedEnergyEstimations = mutableListOf<AdvancedEnergyEstimation>()

        // Collects the id of every updated trip, kept or not, so the stored copy is removed before
        // the new rows are saved. A trip the server sends with zero distance or no statistics is
        // therefore deleted locally and not replaced.
        val itinIdToDelete = mutableListOf<String>()
        // Maps each transportation means to the end location of its most recent trip in this
        // response; only the newest trip per key wins.
        val endTripLocations = hashMapOf<DKTransportationMeans, DKTripLocation>()

        // The response's order does not matter for end locations, because a later trip replaces an
        // earlier one only when its end date is strictly newer.
        tripSyncResponse.updatedTrips.forEach { tripResponse ->
            itinIdToDelete.add(tripResponse.itinId)
            // A trip without itineraryStatistics is skipped entirely, apart from being queued for
            // deletion above; it gets no row and no end location.
            tripResponse.itineraryStatistics?.let { itineraryStatistics ->

                if (itineraryStatistics.distance > 0.0) {
                    // Per-trip buffers; they are appended to the batch lists only once the whole
                    // trip has been built.
                    val tripAdvices = mutableListOf<TripAdvice>()
                    val tripSafetyEvents = mutableListOf<DBSafetyEvent>()
                    val tripFuelEstimationContexts = mutableListOf<FuelEstimationDrivingContext>()
                    val tripEcoDrivingContexts = mutableListOf<DBEcoDrivingContext>()
                    val tripSafetyContexts = mutableListOf<DBSafetyContext>()
                    val tripCalls = mutableListOf<Call>()
                    val tripSpeedLimitContexts = mutableListOf<SpeedLimitContext>()
                    val tripAdvancedEnergyEstimations = mutableListOf<AdvancedEnergyEstimation>()

                    // Child rows below take trip.itinId, which is the response's itinId, as their
                    // link to this trip.
                    val trip = DBTrip(tripResponse.itinId)
                    trip.vehicleId = tripResponse.vehicleId
                    // The stored flag is the inverse of the response's scored state.
                    trip.unscored = !tripResponse.isScored()

                    // Each metadata value is serialized to a JSON string with Gson, so a number 5
                    // is stored as "5" and a string x as "\"x\"", keyed by the original key.
                    tripResponse.specificData?.let { specificData ->
                        val metaData = hashMapOf<String, String>()
                        // Created once per trip and reused for every metadata key.
                        val gson = Gson()
                        specificData.keys.forEach { key ->
                            metaData[key] = gson.toJson(specificData[key])
                        }
                        trip.metaData = metaData
                    }
                    // When itineraryData is missing, addresses and dates are left at the DBTrip
                    // defaults instead of being set to empty strings.
                    tripResponse.itineraryData?.let { itineraryData ->
                        trip.departureAddress = itineraryData.departureAddress ?: ""
                        // Every null address part is stored as an empty string, so readers never
                        // see null for a trip that has itinerary data.
                        trip.departureCity = itineraryData.departureCity ?: ""
                        trip.departurePostalCode = itineraryData.departurePostalCode ?: ""
                        trip.departureState = itineraryData.departureState ?: ""
                        trip.departureCountry = itineraryData.departureCountry ?: ""
                        trip.arrivalAddress = itineraryData.arrivalAddress ?: ""
                        trip.arrivalCity = itineraryData.arrivalCity ?: ""
                        trip.arrivalPostalCode = itineraryData.arrivalPostalCode ?: ""
                        trip.arrivalState = itineraryData.arrivalState ?: ""
                        trip.arrivalCountry = itineraryData.arrivalCountry ?: ""
                        // Dates are copied as given; the end-location step below reads
                        // tripResponse.endDate instead, not this value.
                        trip.endDate = itineraryData.endDate
                        trip.startDate = itineraryData.startDate
                    }
                    // Arguments are positional, so their order must match the TripStatistics
                    // constructor; swapping two same-typed fields compiles but stores wrong
                    // values.
                    trip.tripStatistics = TripStatistics(
                        itineraryStatistics.tripDuration,
                        itineraryStatistics.drivingDuration,
                        itineraryStatistics.idlingDuration,
                        itineraryStatistics.drivingPercentage,
                        itineraryStatistics.idlingPercentage,
                        itineraryStatistics.distance,
                        itineraryStatistics.speedMean,
                        itineraryStatistics.subdispNb,
                        itineraryStatistics.day,
                        itineraryStatistics.meteo,
                        itineraryStatistics.weekDay
                    )
                    // Stores the enum's value for the raw mode, not the enum itself; the same
                    // getEnum call is made again later for end-location rules.
                    trip.transportationMode =
                        TransportationMode.getEnum(itineraryStatistics.transportationMode).value
                    // Each optional block follows one pattern: a missing section in the response
                    // leaves the matching trip field null.
                    trip.safety = tripResponse.safety?.let { safety ->
                        Safety(
                            safety.safetyScore,
                            safety.nbAdh,
                            safety.nbAccel,
                            safety.nbDecel,
                            safety.nbAdhCrit,
                            safety.nbAccelCrit,
                            safety.nbDecelCrit
                        )
                    }
                    trip.ecoDriving = tripResponse.ecoDriving?.let { ecoDriving ->
                        EcoDriving(
                            ecoDriving.score,
                            ecoDriving.scoreAccel,
                            ecoDriving.scoreMain,
                            ecoDriving.scoreDecel,
                            ecoDriving.stdDevAccel,
                            ecoDriving.stdDevMain,
                            ecoDriving.stdDevDecel,
                            ecoDriving.energyClass
                        )
                    }
                    trip.fuelEstimation = tripResponse.fuelEstimation?.let { fuelEstimation ->
                        FuelEstimation(
                            fuelEstimation.co2Mass,
                            fuelEstimation.co2Emission,
                            fuelEstimation.fuelVolume,
                            fuelEstimation.fuelConsumption,
                            fuelEstimation.idleFuelVolume,
                            fuelEstimation.idleFuelPercentage,
                            fuelEstimation.idleFuelConsumption,
                            fuelEstimation.idleCo2Emission,
                            fuelEstimation.idleCo2Mass,
                            fuelEstimation.engineTempStatus,
                            fuelEstimation.coldFuelVolume
                        )
                    }
                    // Advices are built with this trip's id; a missing advice list adds none.
                    tripResponse.tripAdvicesData?.forEach { tripAdviceResponse ->
                        val tripAdvice = TripAdvice(
                            tripAdviceResponse.id,
                            trip.itinId,
                            tripAdviceResponse.title,
                            tripAdviceResponse.message,
                            tripAdviceResponse.messageId,
                            tripAdviceResponse.theme
                        )
                        // Feedback, comment and evaluation are set only when the server sent an
                        // evaluation for the advice.
                        tripAdviceResponse.adviceEvaluation?.let { adviceEvaluationResponse ->
                            tripAdvice.feedback = adviceEvaluationResponse.feedback
                            tripAdvice.comment = adviceEvaluationResponse.comment
                            tripAdvice.evaluation = adviceEvaluationResponse.evaluation
                        }
                        tripAdvices.add(tripAdvice)
                    }

                    // The distraction summary goes on the trip row; its calls are turned into
                    // separate Call rows further down.
                    trip.driverDistraction =
                        tripResponse.driverDistraction?.let { driverDistraction ->
                            DriverDistraction(
                                driverDistraction.nbUnlock,
                                driverDistraction.durationUnlock,
                                driverDistraction.durationPercentUnlock,
                                driverDistraction.distanceUnlock,
                                driverDistraction.distancePercentUnlock,
                                driverDistraction.score,
                                driverDistraction.scoreUnlock,
                                driverDistraction.scoreCall
                            )
                        }
                    trip.tireWear = tripResponse.tireWear?.let { tireWear ->
                        TireWear(
                            tireWear.frontTireWear,
                            tireWear.rearTireWear,
                            tireWear.frontTireDistance,
                            tireWear.rearTireDistance,
                            tireWear.frontTireAutonomy,
                            tireWear.rearTireAutonomy,
                            tireWear.frontTireTotalWear,
                            tireWear.rearTireTotalWear,
                            tireWear.frontTireWearRate,
                            tireWear.rearTireWearRate
                        )
                    }
                    trip.brakeWear = tripResponse.brakeWear?.let { brakeWear ->
                        BrakeWear(
                            brakeWear.frontBrakePadWear,
                            brakeWear.rearBrakePadWear,
                            brakeWear.frontBrakeDistance,
                            brakeWear.rearBrakeDistance,
                            brakeWear.frontBrakeAutonomy,
                            brakeWear.rearBrakeAutonomy,
                            brakeWear.frontBrakeTotalWear,
                            brakeWear.rearBrakeTotalWear,
                            brakeWear.frontBrakeWearRate,
                            brakeWear.rearBrakeWearRate
                        )
                    }
                    trip.pollutants = tripResponse.pollutants?.let { pollutants ->
                        Pollutants(
                            pollutants.soot,
                            pollutants.nox,
                            pollutants.hc,
                            pollutants.co
                        )
                    }
                    trip.logbook = tripResponse.logbook?.let { logbook ->
                        Logbook(logbook.status, logbook.updateDate)
                    }
                    // The role is converted through getOccupantRole; the probability is copied
                    // unchanged.
                    trip.occupantInfo = tripResponse.occupantInfo?.let { occupantInfo ->
                        OccupantInfo(
                            OccupantRole.getOccupantRole(occupantInfo.role),
                            occupantInfo.passengerProbability
                        )
                    }
                    // Safety events become their own rows tied to this trip by itinId, with fields
                    // copied in constructor order.
                    tripResponse.safetyEvents?.forEach { safetyEventResponse ->
                        tripSafetyEvents.add(DBSafetyEvent(trip.itinId,
                            safetyEventResponse.velocity,
                            safetyEventResponse.value,
                            safetyEventResponse.type,
                            safetyEventResponse.time,
                            safetyEventResponse.longitude,
                            safetyEventResponse.level,
                            safetyEventResponse.latitude,
                            safetyEventResponse.heading,
                            safetyEventResponse.elevation,
                            safetyEventResponse.distance))
                    }
                    // Only the context list of the advanced fuel estimation is stored, as one row
                    // per context; an empty list adds none.
                    tripResponse.advancedFuelEstimation?.let { advancedFuelEstimationResponse ->
                        advancedFuelEstimationResponse.fuelEstimationContext.forEach { fuelEstimationContext ->
                            tripFuelEstimationContexts.add(FuelEstimationDrivingContext(trip.itinId,
                                fuelEstimationContext.contextId,
                                fuelEstimationContext.distance,
                                fuelEstimationContext.duration,
                                fuelEstimationContext.co2Mass,
                                fuelEstimationContext.co2Emission,
                                fuelEstimationContext.fuelVolume,
                                fuelEstimationContext.fuelConsumption))
                        }
                    }
                    // Each eco-driving context becomes its own row, keyed by trip id and
                    // contextId.
                    tripResponse.advancedEcoDriving?.let { advancedEcoDrivingResponse ->
                        advancedEcoDrivingResponse.ecoDrivingContext.forEach { ecoDrivingContext ->
                            tripEcoDrivingContexts.add(DBEcoDrivingContext(trip.itinId,
                                ecoDrivingContext.contextId,
                                ecoDrivingContext.distance,
                                ecoDrivingContext.duration,
                                ecoDrivingContext.efficiencyScore,
                                ecoDrivingContext.scoreAccel,
                                ecoDrivingContext.scoreMain,
                                ecoDrivingContext.scoreDecel))
                        }
                    }
                    // Each safety context becomes its own row with per-context counts and score.
                    tripResponse.advancedSafety?.let { advancedSafetyResponse ->
                        advancedSafetyResponse.safetyContext.forEach { sc ->
                            tripSafetyContexts.add(DBSafetyContext(trip.itinId,
                                sc.contextId,
                                sc.distance,
                                sc.duration,
                                sc.nbAdh,
                                sc.nbAccel,
                                sc.nbDecel,
                                sc.nbAdhCrit,
                                sc.nbAccelCrit,
                                sc.nbDecelCrit,
                                sc.safetyScore))
                        }
                    }
                    // Status and audio system names must match enum constants exactly; any other
                    // string makes valueOf throw and ends the whole sync with nothing saved.
                    tripResponse.driverDistraction?.calls?.forEach { callResponse ->
                        tripCalls.add(Call(trip.itinId,
                            callResponse.start,
                            callResponse.end,
                            callResponse.durationS,
                            callResponse.duration,
                            callResponse.distanceM,
                            callResponse.distance,
                            CallType.valueOf(callResponse.status),
                            AudioSystem.valueOf(callResponse.audioSystem),
                            callResponse.audioInput,
                            callResponse.audioOutput,
                            callResponse.audioName,
                            callResponse.bluetoothClass,
                            callResponse.forbidden))
                    }
                    // The speeding totals go on the trip row, while each per-speed-limit breakdown
                    // becomes a separate SpeedLimitContext row.
                    tripResponse.speedingStatistics?.let { speedingStatisticsResponse ->
                        trip.speedingStatistics = SpeedingStatistics(speedingStatisticsResponse.distance,
                            speedingStatisticsResponse.duration,
                            speedingStatisticsResponse.speedingDistance,
                            speedingStatisticsResponse.speedingDuration,
                            speedingStatisticsResponse.score)
                        // Runs only when speedingStatistics is present, so a trip without it has
                        // no speed-limit rows.
                        speedingStatisticsResponse.speedLimitContexts.forEach {speedLimitContext ->
                            tripSpeedLimitContexts.add(SpeedLimitContext(trip.itinId,
                                speedLimitContext.speedLimit,
                                speedLimitContext.distance,
                                speedLimitContext.duration,
                                speedLimitContext.speedingDistance,
                                speedLimitContext.speedingDuration,
                                speedLimitContext.score))
                        }
                    }
                    // Here the declared mode is kept as the enum from getEnum, unlike
                    // trip.transportationMode, which stores its value.
                    tripResponse.declaredTransportationMode?.let { declaredTransportationModeResponse ->
                        trip.declaredTransportationMode = DeclaredTransportationMode(TransportationMode.getEnum(declaredTransportationModeResponse.transportationMode),
                            declaredTransportationModeResponse.comment,
                            declaredTransportationModeResponse.passenger)
                    }
                    tripResponse.maneuverData?.let { maneuverDataResponse ->
                        trip.maneuverData = ManeuverData(maneuverDataResponse.nbStraightReverseDrivings,
                            maneuverDataResponse.nbCurveReverseDrivings,
                            maneuverDataResponse.nbTurns,
                            maneuverDataResponse.nbHillStarts,
                            maneuverDataResponse.nbRoundAbouts,
                            maneuverDataResponse.nbEmergencyStops,
                            maneuverDataResponse.nbAngledParkings,
                            maneuverDataResponse.nbParallelParkings,
                            maneuverDataResponse.nbBayParkings)
                    }
                    tripResponse.evaluationData?.let { evaluationResponse ->
                        trip.evaluationData = EvaluationData(evaluationResponse.evaluation,
                            evaluationResponse.comment)
                    }
                    tripResponse.energyEstimation?.let { energyEstimationResponse ->
                        trip.energyEstimation = EnergyEstimation(energyEstimationResponse.energy,
                            energyEstimationResponse.energyOpti,
                            energyEstimationResponse.energyConsumption,
                            energyEstimationResponse.energyOptiConsumption)
                    }
                    // Unlike the fuel and eco-driving sections, the advanced energy estimation is
                    // already a list, each entry giving one row.
                    tripResponse.advancedEnergyEstimation?.forEach { advancedEnergyEstimationResponse ->
                        tripAdvancedEnergyEstimations.add(AdvancedEnergyEstimation(trip.itinId,
                            advancedEnergyEstimationResponse.contextId,
                            advancedEnergyEstimationResponse.distance,
                            advancedEnergyEstimationResponse.duration,
                            advancedEnergyEstimationResponse.energy,
                            advancedEnergyEstimationResponse.energyOpti,
                            advancedEnergyEstimationResponse.energyConsumption,
                            advancedEnergyEstimationResponse.energyOptiConsumption))
                    }

                    // All parts of a trip are added to the batch together, so a trip and its child
                    // rows are always saved in the same call.
                    trips.add(trip)
                    advices.addAll(tripAdvices)
                    fuelEstimationContexts.addAll(tripFuelEstimationContexts)
                    safetyContexts.addAll(tripSafetyContexts)
                    ecoDrivingContexts.addAll(tripEcoDrivingContexts)
                    safetyEvents.addAll(tripSafetyEvents)
                    calls.addAll(tripCalls)
                    speedLimitContexts.addAll(tripSpeedLimitContexts)
                    advancedEnergyEstimations.addAll(tripAdvancedEnergyEstimations)
                }

                //last trip end location

                val transportationMode =
                    TransportationMode.getEnum(itineraryStatistics.transportationMode)
                // Alternative modes share the single Other key; all other trips are grouped by
                // vehicle, or under UnknownVehicle when vehicleId is null. Grouping works on map
                // key equality of these values.
                var key: DKTransportationMeans? = if (transportationMode.isAlternative()) {
                    DKTransportationMeans.Other
                } else {
                    // For example, two car trips for vehicle "A" share the key Vehicle("A"), while
                    // a trip with no vehicleId goes under UnknownVehicle.
                    tripResponse.vehicleId?.let { vehicleId ->
                        DKTransportationMeans.Vehicle(vehicleId)
                    } ?: DKTransportationMeans.UnknownVehicle
                }

                // Uses the response's top-level end date and location, not itineraryData, so a
                // trip can supply an end location even when it was skipped above for zero
                // distance.
                val endDate = tripResponse.endDate
                val endTripLocation = tripResponse.endTripLocation
                // Reads the entry stored so far for this key before the key may be cleared.
                val tripLocation = endTripLocations[key]
                // Keep only the most recent end location per transportation means, never for idle trips
                if (endDate == null || (tripLocation != null && endDate <= tripLocation.date) || transportationMode == TransportationMode.IDLE) {
                    // Clearing the key skips this trip: a trip ending at 09:00 after one at 10:00
                    // for the same key is ignored, as is an equal date, a missing date or an IDLE
                    // trip.
                    key = null
                }

                // A trip also needs an end location; if it is null, the earlier entry for the key
                // stays.
                if (key != null && endDate != null && endTripLocation != null) {
                    endTripLocations[key] = TripLocation(
                        endDate,
                        endTripLocation.latitude,
                        endTripLocation.longitude,
                        endTripLocation.accuracy
                    )
                }
            }
        }
        // Notifies only when at least one location was kept; if the trip-analysis module is
        // absent, the locations are dropped.
        if (endTripLocations.isNotEmpty()) {
            DriveKit.modules.tripAnalysis?.tripSyncFinishedWithEndTripLocation(
                endTripLocations
            )
        }
        // Server-deleted ids join the updated ids, so one delete call covers both.
        itinIdToDelete.addAll(tripSyncResponse.deletedTrips)
        if (itinIdToDelete.isNotEmpty()) {
            // Deletion must run before saving: updated trips are re-saved under the same itinId,
            // and deleting afterwards would remove the rows just written.
            DbTripAccess.deleteKtx(itinIdToDelete)
        }
        // Skipped when no trip passed the distance check, so a response with only deletions writes
        // nothing new.
        if (trips.isNotEmpty()) {
            DbTripAccess.saveTripsKtx(
                trips,
                advices,
                fuelEstimationContexts,
                safetyContexts,
                ecoDrivingContexts,
                safetyEvents,
                calls,
                speedLimitContexts,
                advancedEnergyEstimations
            )
        }
        // Stores the device's current time in epoch milliseconds, and only once deletion and
        // saving have returned.
        DriveKitSharedPreferencesUtils.setLong(
            "drivekit-trips-last-update-date",
            Date().time
        )
        // Always reports success; a null callback means no one is notified, and a failure earlier
        // never reaches this line.
        manager.callback?.onResult(true)
    }
}
