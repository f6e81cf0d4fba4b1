package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * Contains data about the energy consumption of the driver.
 *
 * @property energy the estimated energy consumed by the driver
 * @property energyOpti the estimated energy that would have been consumed by the driver if he had the best constant speed
 * @property energyConsumption the estimated consumption, related to the previous energy estimation
 * @property energyOptiConsumption the estimated energy consumption in case the driver has the best constant speed
 */
internal data class EnergyEstimation(
    val energy: Double,
    val energyOpti: Double,
    val energyConsumption: Double,
    val energyOptiConsumption: Double,
): Serializable
