/*
 * Immutable, Serializable value of fuel-volume and CO2 figures, with separate idle and cold-fuel
 * values and a boolean engine temperature status; equality and copy come from the data class.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

data class FuelEstimation(
    val co2Mass: Double,
    val co2Emission: Double,
    val fuelVolume: Double,
    val fuelConsumption: Double,
    val idleFuelVolume: Double,
    val idleFuelPercentage: Double,
    val idleFuelConsumption: Double,
    val idleCo2Emission: Double,
    val idleCo2Mass: Double,
    val engineTempStatus: Boolean,
    val coldFuelVolume: Double
) : Serializable
