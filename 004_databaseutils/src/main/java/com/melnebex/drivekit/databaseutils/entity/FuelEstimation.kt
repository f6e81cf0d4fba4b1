/*
 * Plain Serializable value holder for a trip's fuel, CO2, idle and cold-engine figures. It has no
 * Room annotations, so it maps to no table of its own.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

/**
 * Equality and copy cover all eleven fields, including the engineTempStatus flag.
 */
data class FuelEstimation(val co2Mass: Double,
                          val co2Emission: Double,
                          val fuelVolume: Double,
                          val fuelConsumption: Double,
                          val idleFuelVolume: Double,
                          val idleFuelPercentage: Double,
                          val idleFuelConsumption: Double,
                          val idleCo2Emission: Double,
                          val idleCo2Mass: Double,
                          val engineTempStatus: Boolean,
                          val coldFuelVolume: Double): Serializable
