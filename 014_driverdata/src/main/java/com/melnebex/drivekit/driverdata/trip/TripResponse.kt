/*
 * Holds one trip's result as a single serializable value in which every section except the status
 * flag and itinerary id may be null. The class adds one check, isScored, that decides from the
 * safety and eco-driving sections whether the trip carries scores.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable
import java.util.Date

/**
 * Implementing Serializable means every non-null field value must also be serializable when the
 * whole object is written.
 */
internal data class TripResponse(
    val status: Boolean,
    val itinId: String,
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
    val endDate: Date?,
    val logbook: Logbook?,
    val safetyEvents: List<SafetyEvent>?,
    val vehicleId: String?,
    val endTripLocation: EndTripLocation?,
    val distractionEvents: List<DistractionEvent>?,
    val specificData: HashMap<String, Any>?,
    val declaredTransportationMode: DeclaredTransportationMode?,
    val maneuverData: ManeuverData?,
    val evaluationData: EvaluationData?,
    val speedingStatistics: SpeedingStatistics?,
    val energyEstimation: EnergyEstimation?,
    val advancedEnergyEstimation: List<AdvancedEnergyEstimation>?,
    val occupantInfo: OccupantInfo?
) : Serializable {

    /**
     * True only when both sections exist and each score is at most 10.0, e.g. safety 8.5 with eco
     * 10.0 gives true; safety 10.5 gives false; null safety gives false without reading
     * ecoDriving.
     */
    fun isScored() = this.safety != null && this.safety.safetyScore <= 10.0 &&
            this.ecoDriving != null && this.ecoDriving.score <= 10.0
}
