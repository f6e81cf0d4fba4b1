/*
 * Serializable per-context fuel and CO2 figures, identified by an integer contextId and carrying
 * that context's distance and duration.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

data class FuelEstimationContext(
    val contextId: Int,
    val distance: Double,
    val duration: Double,
    val co2Mass: Double,
    val co2Emission: Double,
    val fuelVolume: Double,
    val fuelConsumption: Double
) : Serializable
