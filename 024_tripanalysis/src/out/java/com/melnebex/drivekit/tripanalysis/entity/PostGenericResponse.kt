/*
 * Holds the outcome of one trip analysis: a status flag and a required itinerary id, a comment
 * list that is never null, and many nullable sections for scores, estimations, events and
 * statistics.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable
import java.util.Date

/**
 * Serializing an instance with Java serialization also writes every non-null field, including list
 * elements and the values in specificData, and fails with NotSerializableException if any of them
 * is not Serializable. Data-class equality covers all fields, so changing the mutable comments
 * list changes equals and hashCode.
 */
data class PostGenericResponse(
    val status: Boolean,

    val itinId: String,
    val userId: String?,
    val vehicleId: String?,
    val comments: MutableList<Comment>,
    val endTripLocation: EndTripLocation?,
    val itineraryStatistics: ItineraryStatistics?,

    val ecoDriving: EcoDriving?,
    val fuelEstimation: FuelEstimation?,
    val safety: Safety?,
    val advancedEcoDriving: AdvancedEcoDriving?,
    val advancedFuelEstimation: AdvancedFuelEstimation?,
    val advancedSafety: AdvancedSafety?,
    val pollutants: Pollutants?,
    val tireWear: TireWear?,
    val brakeWear: BrakeWear?,
    val tripAdvicesData: List<TripAdviceData>?,
    val driverDistraction: DriverDistraction?,
    val itineraryData: ItineraryData?,

    val endDate : Date?,

    val logbook: Logbook?,
    val occupantInfo: OccupantInfo?,

    val safetyEvents: List<SafetyEvent>?,
    val callEvents: List<CallEvent>?,
    val speedingEvents: List<SpeedingEvents>?,
    val speedingStatistics: SpeedingStatistics?,

    val energyEstimation: EnergyEstimation?,
    val advancedEnergyEstimation: List<AdvancedEnergyEstimation>?,

    val specificData: Map<String, Any>?
) : Serializable
