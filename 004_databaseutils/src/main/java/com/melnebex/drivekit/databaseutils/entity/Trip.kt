/*
 * Describes a serializable trip: its itinerary id, dates, vehicle, departure and arrival address
 * fields, a scoring flag, string metadata, optional analysis objects, and lists of advice,
 * contexts and events. The extension below turns stored TripWithRelations rows into Trip values
 * one by one.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable
import java.util.Date

interface Trip: Serializable {
    val itinId: String
    /**
     * Unlike endDate, startDate is nullable.
     */
    var startDate: Date?
    var endDate: Date
    var vehicleId: String?

    var transportationMode: TransportationMode

    var departureAddress: String
    var arrivalAddress: String
    var departureCity: String
    var arrivalCity: String
    var departurePostalCode: String
    var arrivalPostalCode: String
    var departureState: String
    var arrivalState: String
    var departureCountry: String
    var arrivalCountry: String

    var unscored: Boolean

    var metaData: Map<String, String>

    var tripStatistics: TripStatistics?
    var brakeWear: BrakeWear?
    var ecoDriving: EcoDriving?
    var fuelEstimation: FuelEstimation?
    var safety: Safety?
    var tireWear: TireWear?
    var driverDistraction: DriverDistraction?
    var logbook: Logbook?
    var occupantInfo: OccupantInfo?
    var pollutants: Pollutants?
    var declaredTransportationMode: DeclaredTransportationMode?
    var maneuverData: ManeuverData?
    var evaluationData: EvaluationData?
    var speedingStatistics: SpeedingStatistics?

    var tripAdvices: List<TripAdvice>
    var fuelEstimationDrivingContexts: List<FuelEstimationDrivingContext>
    var ecoDrivingContexts: List<EcoDrivingContext>
    var safetyContexts: List<SafetyContext>

    /**
     * These lists are nullable, unlike the non-null lists above, so "no data" can be kept apart
     * from an empty list.
     */
    var safetyEvents: List<SafetyEvent>?
    var calls: List<Call>?
    var speedLimitContexts: List<SpeedLimitContext>?
    var advancedEnergyEstimations: List<AdvancedEnergyEstimation>?
    var energyEstimation: EnergyEstimation?
}

/**
 * Keeps input order and size; an empty list yields an empty list.
 */
fun List<TripWithRelations>.toTrips(): List<Trip> {
    return this.map {
        it.toTrip()
    }
}
