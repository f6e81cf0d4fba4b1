/*
 * Converts a server trip-analysis response into local database entities. `toDbTrip` builds the
 * main trip record, and each `to...` list function builds one kind of child row stamped with the
 * response's `itinId`, so the rows link back to that trip. The two predicates check the response:
 * `hasValidScores` sets the trip's `unscored` flag, while `hasValidComment` is not called here.
 * Every optional section of the response is copied only when it is non-null, so an absent section
 * leaves the matching `DBTrip` field as its constructor set it and yields an empty list rather
 * than null.
 */
package com.melnebex.drivekit.tripanalysis.utils

import com.melnebex.drivekit.databaseutils.entity.AdvancedEnergyEstimation
import com.melnebex.drivekit.databaseutils.entity.AudioSystem
import com.melnebex.drivekit.databaseutils.entity.BrakeWear
import com.melnebex.drivekit.databaseutils.entity.Call
import com.melnebex.drivekit.databaseutils.entity.CallType
import com.melnebex.drivekit.databaseutils.entity.DBTrip
import com.melnebex.drivekit.databaseutils.entity.DriverDistraction
import com.melnebex.drivekit.databaseutils.entity.EcoDriving
import com.melnebex.drivekit.databaseutils.entity.EcoDrivingContext
import com.melnebex.drivekit.databaseutils.entity.EnergyEstimation
import com.melnebex.drivekit.databaseutils.entity.FuelEstimation
import com.melnebex.drivekit.databaseutils.entity.FuelEstimationDrivingContext
import com.melnebex.drivekit.databaseutils.entity.Logbook
import com.melnebex.drivekit.databaseutils.entity.OccupantInfo
import com.melnebex.drivekit.databaseutils.entity.OccupantRole
import com.melnebex.drivekit.databaseutils.entity.Pollutants
import com.melnebex.drivekit.databaseutils.entity.Safety
import com.melnebex.drivekit.databaseutils.entity.SafetyContext
import com.melnebex.drivekit.databaseutils.entity.SafetyEvent
import com.melnebex.drivekit.databaseutils.entity.SpeedLimitContext
import com.melnebex.drivekit.databaseutils.entity.SpeedingStatistics
import com.melnebex.drivekit.databaseutils.entity.TireWear
import com.melnebex.drivekit.databaseutils.entity.TransportationMode
import com.melnebex.drivekit.databaseutils.entity.TripAdvice
import com.melnebex.drivekit.databaseutils.entity.TripStatistics
import com.melnebex.drivekit.tripanalysis.entity.PostGenericResponse
import com.google.gson.Gson

/**
 * True when the trip has a positive distance and at least one comment without error.
 */
internal fun PostGenericResponse.hasValidComment(): Boolean {
    // The null check runs first so `distance` is only read when statistics exist. A distance of 0
    // fails even with a clean comment, and an empty `comments` list makes `any` return false.
    return this.itineraryStatistics != null && this.itineraryStatistics.distance > 0 && this.comments.any { it.errorCode == 0 }
}

/**
 * True when both safety and eco-driving scores are present and not above 10.
 */
internal fun PostGenericResponse.hasValidScores(): Boolean {
    // Both sections must exist, and only the upper bound is checked: a safety score of 10.0
    // passes, while 10.1 fails.
    return this.safety != null && this.ecoDriving != null && this.safety.safetyScore <= 10.0 && this.ecoDriving.score <= 10.0
}

/**
 * Builds the trip keyed by `itinId`, copying each present response section into its matching
 * entity field by field.
 */
internal fun PostGenericResponse.toDbTrip(): DBTrip {
    val trip = DBTrip(this.itinId)
    // Missing address parts become empty strings rather than null, while the start and end dates
    // are copied as they are.
    if (this.itineraryData != null) {
        trip.departureAddress = this.itineraryData.departureAddress ?: ""
        trip.departureCity = this.itineraryData.departureCity ?: ""
        trip.departurePostalCode = this.itineraryData.departurePostalCode ?: ""
        trip.departureState = this.itineraryData.departureState ?: ""
        trip.departureCountry = this.itineraryData.departureCountry ?: ""
        trip.arrivalAddress = this.itineraryData.arrivalAddress ?: ""
        trip.arrivalCity = this.itineraryData.arrivalCity ?: ""
        trip.arrivalPostalCode = this.itineraryData.arrivalPostalCode ?: ""
        trip.arrivalState = this.itineraryData.arrivalState ?: ""
        trip.arrivalCountry = this.itineraryData.arrivalCountry ?: ""
        trip.endDate = this.itineraryData.endDate
        trip.startDate = this.itineraryData.startDate
    }
    if (this.itineraryStatistics != null) {
        // Arguments are positional, so their order must follow the `TripStatistics` constructor's
        // parameter order.
        trip.tripStatistics = TripStatistics(
            this.itineraryStatistics.tripDuration,
            this.itineraryStatistics.drivingDuration,
            this.itineraryStatistics.idlingDuration,
            this.itineraryStatistics.drivingPercentage,
            this.itineraryStatistics.idlingPercentage,
            this.itineraryStatistics.distance,
            this.itineraryStatistics.speedMean,
            this.itineraryStatistics.subdispNb,
            this.itineraryStatistics.day,
            this.itineraryStatistics.meteo,
            this.itineraryStatistics.weekDay
        )
        // The raw mode from the statistics is passed through `TransportationMode.getEnum`, and the
        // enum's `value` is what is stored.
        trip.transportationMode =
            TransportationMode.getEnum(this.itineraryStatistics.transportationMode).value
    }
    if (this.safety != null) {
        trip.safety = Safety(
            this.safety.safetyScore,
            this.safety.nbAdh,
            this.safety.nbAccel,
            this.safety.nbDecel,
            this.safety.nbAdhCrit,
            this.safety.nbAccelCrit,
            this.safety.nbDecelCrit
        )
    }
    if (this.ecoDriving != null) {
        trip.ecoDriving = EcoDriving(
            this.ecoDriving.score,
            this.ecoDriving.scoreMain,
            this.ecoDriving.scoreAccel,
            this.ecoDriving.scoreDecel,
            this.ecoDriving.stdDevAccel,
            this.ecoDriving.stdDevMain,
            this.ecoDriving.stdDevDecel,
            this.ecoDriving.energyClass
        )
    }
    if (this.fuelEstimation != null) {
        trip.fuelEstimation = FuelEstimation(
            this.fuelEstimation.co2Mass,
            this.fuelEstimation.co2Emission,
            this.fuelEstimation.fuelVolume,
            this.fuelEstimation.fuelConsumption,
            this.fuelEstimation.idleFuelVolume,
            this.fuelEstimation.idleFuelPercentage,
            this.fuelEstimation.idleFuelConsumption,
            this.fuelEstimation.idleCo2Emission,
            this.fuelEstimation.idleCo2Mass,
            this.fuelEstimation.engineTempStatus,
            this.fuelEstimation.coldFuelVolume
        )
    }
    if (this.driverDistraction != null) {
        trip.driverDistraction = DriverDistraction(
            this.driverDistraction.nbUnlock,
            this.driverDistraction.durationUnlock,
            this.driverDistraction.durationUnlockPercent,
            this.driverDistraction.distanceUnlock,
            this.driverDistraction.distancePercentUnlock,
            this.driverDistraction.score,
            this.driverDistraction.scoreUnlock,
            this.driverDistraction.scoreCall
        )
    }
    if (this.tireWear != null) {
        trip.tireWear = TireWear(
            this.tireWear.frontTireWear,
            this.tireWear.rearTireWear,
            this.tireWear.frontTireDistance,
            this.tireWear.rearTireDistance,
            this.tireWear.frontTireAutonomy,
            this.tireWear.rearTireAutonomy,
            this.tireWear.frontTireTotalWear,
            this.tireWear.rearTireTotalWear,
            this.tireWear.frontTireWearRate,
            this.tireWear.rearTireWearRate
        )
    }
    if (this.brakeWear != null) {
        trip.brakeWear = BrakeWear(
            this.brakeWear.frontBrakePadWear,
            this.brakeWear.rearBrakePadWear,
            this.brakeWear.frontBrakeDistance,
            this.brakeWear.rearBrakeDistance,
            this.brakeWear.frontBrakeAutonomy,
            this.brakeWear.rearBrakeAutonomy,
            this.brakeWear.frontBrakeTotalWear,
            this.brakeWear.rearBrakeTotalWear,
            this.brakeWear.frontBrakeWearRate,
            this.brakeWear.rearBrakeWearRate
        )
    }
    if (this.pollutants != null) {
        trip.pollutants = Pollutants(
            this.pollutants.soot,
            this.pollutants.nox,
            this.pollutants.hc,
            this.pollutants.co
        )
    }
    if (this.logbook != null) {
        trip.logbook = Logbook(
            this.logbook.status,
            this.logbook.updateDate
        )
    }
    if (this.occupantInfo != null) {
        // The raw role is converted with `OccupantRole.getOccupantRole` before storing, while the
        // passenger probability is copied unchanged.
        trip.occupantInfo = OccupantInfo(
            OccupantRole.getOccupantRole(
                this.occupantInfo.role
            ),
            this.occupantInfo.passengerProbability
        )
    }
    if (this.speedingStatistics != null) {
        trip.speedingStatistics = SpeedingStatistics(
            this.speedingStatistics.distance,
            this.speedingStatistics.duration,
            this.speedingStatistics.speedingDistance,
            this.speedingStatistics.speedingDuration,
            this.speedingStatistics.score
        )
    }
    if (this.energyEstimation != null) {
        trip.energyEstimation = EnergyEstimation(
            this.energyEstimation.energy,
            this.energyEstimation.energyOpti,
            this.energyEstimation.energyConsumption,
            this.energyEstimation.energyOptiConsumption
        )
    }
    // Each `specificData` value is serialized to a JSON string with Gson, and the keys are kept.
    // For example, the string value `x` is stored as `"x"` with quotes, and a map value `{a=1}` is
    // stored as `{"a":1}`.
    if (this.specificData != null) {
        val gson = Gson()
        trip.metaData = this.specificData.mapValues { gson.toJson(it.value) }
    }
    // `vehicleId` is copied whether or not any other section is present.
    trip.vehicleId = this.vehicleId
    // The flag is the inverse of `hasValidScores`. For example, safety 9.2 with no eco-driving
    // section gives `unscored = true`.
    trip.unscored = !this.hasValidScores()
    return trip
}

/**
 * Builds one advice row per server advice that has an id. A null advice list gives an empty list.
 */
internal fun PostGenericResponse.toTripAdvices(): ArrayList<TripAdvice> {
    val list = arrayListOf<TripAdvice>()
    this.tripAdvicesData?.forEach {
        // Advices whose `id` is null are skipped, since the id is the row's key. Inside this
        // `let`, `it` is still the advice and `this` is the response.
        it.id?.let { tripAdviceId ->
            list.add(TripAdvice(tripAdviceId, this.itinId, it.title, it.message, it.messageId, it.theme))
        }
    }
    return list
}

/**
 * Creates one `SafetyEvent` per server event, in server order, each tagged with `itinId`. A null
 * event list gives an empty list.
 */
internal fun PostGenericResponse.toSafetyEvents(): ArrayList<SafetyEvent> {
    val list = arrayListOf<SafetyEvent>()
    this.safetyEvents?.forEach {
        list.add(
            SafetyEvent(
                this.itinId,
                it.velocity,
                it.value,
                it.type,
                it.time,
                it.longitude,
                it.level,
                it.latitude,
                it.heading,
                it.elevation,
                it.distance
            )
        )
    }
    return list
}

/**
 * Either `advancedFuelEstimation` or its context list being null yields an empty list.
 */
internal fun PostGenericResponse.toFuelEstimationContexts(): ArrayList<FuelEstimationDrivingContext> {
    val list = arrayListOf<FuelEstimationDrivingContext>()
    this.advancedFuelEstimation?.fuelEstimationContext?.let {
        it.forEach {
            list.add(
                FuelEstimationDrivingContext(
                    this.itinId,
                    it.contextId,
                    it.distance,
                    it.duration,
                    it.co2Mass,
                    it.co2Emission,
                    it.fuelVolume,
                    it.fuelConsumption
                )
            )
        }
    }
    return list
}

/**
 * Both the advanced eco-driving section and its context list must be non-null for any rows to be
 * produced.
 */
internal fun PostGenericResponse.toEcoDrivingContexts(): ArrayList<EcoDrivingContext> {
    val list = arrayListOf<EcoDrivingContext>()
    this.advancedEcoDriving?.ecoDrivingContext?.let {
        it.forEach {
            list.add(
                EcoDrivingContext(
                    this.itinId,
                    it.contextId,
                    it.distance,
                    it.duration,
                    it.efficiencyScore,
                    it.scoreAccel,
                    it.scoreMain,
                    it.scoreDecel
                )
            )
        }
    }
    return list
}

/**
 * Creates one `SafetyContext` per driving context, each tagged with `itinId`. A missing section or
 * list gives an empty list.
 */
internal fun PostGenericResponse.toSafetyContexts(): ArrayList<SafetyContext> {
    val list = arrayListOf<SafetyContext>()
    this.advancedSafety?.safetyContext?.let {
        it.forEach {
            list.add(
                SafetyContext(
                    this.itinId,
                    it.contextId,
                    it.distance,
                    it.duration,
                    it.nbAdh,
                    it.nbAccel,
                    it.nbDecel,
                    it.nbAdhCrit,
                    it.nbAccelCrit,
                    it.nbDecelCrit,
                    it.safetyScore
                )
            )
        }
    }
    return list
}

/**
 * Calls are nested under `driverDistraction`, so they appear only when that section is present.
 */
internal fun PostGenericResponse.toCalls(): ArrayList<Call> {
    val list = arrayListOf<Call>()
    this.driverDistraction?.calls?.let {
        it.forEach {
            // `status` and `audioSystem` are turned into `CallType` and `AudioSystem` by name with
            // `valueOf`. If these are Kotlin enums, a name with no exact matching constant throws
            // `IllegalArgumentException`, and that aborts the whole list.
            list.add(Call(this.itinId, it.start, it.end, it.durationS,it.duration, it.distanceM,it.distance, CallType.valueOf(it.status), AudioSystem.valueOf(it.audioSystem),it.audioInput, it.audioOutput ,it.audioName, it.bluetoothClass, it.forbidden  ))
        }
    }
    return list
}

/**
 * Speed limit contexts are nested under `speedingStatistics`, so they depend on that section being
 * present.
 */
internal fun PostGenericResponse.toSpeedLimitContexts():ArrayList<SpeedLimitContext>{
    val list = arrayListOf<SpeedLimitContext>()
    this.speedingStatistics?.speedLimitContexts?.let {
        it.forEach {
            list.add(SpeedLimitContext(this.itinId, it.speedLimit, it.distance,it.duration,it.speedingDistance, it.speedingDuration,it.score))
        }
    }
    return list
}

/**
 * `advancedEnergyEstimation` is itself the list of contexts, with no wrapping object as in the
 * fuel, eco-driving and safety variants.
 */
internal fun PostGenericResponse.toAdvancedEnergyEstimations(): ArrayList<AdvancedEnergyEstimation> {
    val list = arrayListOf<AdvancedEnergyEstimation>()
    this.advancedEnergyEstimation?.let { advancedEnergyEstimations ->
        advancedEnergyEstimations.forEach { advancedEnergyEstimation ->
            list.add(
                AdvancedEnergyEstimation(
                    this.itinId,
                    advancedEnergyEstimation.contextId,
                    advancedEnergyEstimation.distance,
                    advancedEnergyEstimation.duration,
                    advancedEnergyEstimation.energy,
                    advancedEnergyEstimation.energyOpti,
                    advancedEnergyEstimation.energyConsumption,
                    advancedEnergyEstimation.energyOptiConsumption
                )
            )
        }
    }
    return list
}
