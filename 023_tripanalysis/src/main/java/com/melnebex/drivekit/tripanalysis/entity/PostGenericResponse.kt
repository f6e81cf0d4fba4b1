/*
 * Holds one itinerary response as an immutable value that can be passed through Java
 * serialization. Only status, itinId and comments are non-null, so callers must null-check every
 * other section before reading it. The fuel and energy estimation types come from the
 * databaseutils entity package, and specificData is an open string-keyed map.
 */
package com.melnebex.drivekit.tripanalysis.entity

import com.melnebex.drivekit.databaseutils.entity.EnergyEstimation
import com.melnebex.drivekit.databaseutils.entity.FuelEstimation
import java.io.Serializable
import java.util.Date

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the
 * specificData map. Java serialization succeeds only if every non-null property value at runtime
 * is itself serializable.
 */
@Deprecated(message = "Removed in a future version, at the end of 2025")
data class PostGenericResponse(
    val status: Boolean,
    val itinId: String,
    val userId: String?,
    val vehicleId: String?,
    val comments: List<Comment>,
    @Deprecated(message = "Always null. Removed in a future version, at the end of 2025")
    val account: Account?,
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
    val endDate: Date?,
    val logbook: Logbook?,
    val occupantInfo : OccupantInfo?,
    val safetyEvents: List<SafetyEvent>?,
    val callEvents: List<CallEvent>?,
    val speedingEvents: List<SpeedingEvents>?,
    val speedingStatistics: SpeedingStatistics?,
    val energyEstimation : EnergyEstimation?,
    val advancedEnergyEstimation : List<AdvancedEnergyEstimation>?,
    val specificData: Map<String, Any?>?
) : Serializable
