package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

/**
 * The fuel and CO2 estimation of a posted trip for one context id, with the distance and duration
 * driven in that context.
 */
data class FuelEstimationContext(
    val contextId: Int,
    val distance: Double,
    val duration: Double,
    val co2Mass: Double,
    val co2Emission: Double,
    val fuelVolume: Double,
    val fuelConsumption: Double
) : Serializable
