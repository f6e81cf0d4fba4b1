package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * This class represents the energy data grouped by context.
 * @property contextId The ID of the trip context.
 * @property distance The distance of the trip context.
 * @property duration The duration of the trip context.
 * @property energy The energy of the trip context.
 * @property energyOpti The estimation energy of the trip context.
 * @property energyConsumption The energy consumption of the trip context.
 * @property energyOptiConsumption The estimation energy consumption of the trip context.
 */
data class AdvancedEnergyEstimation (
    val contextId : Int,
    val distance : Double,
    val duration : Double,
    val energy : Double,
    val energyOpti : Double,
    val energyConsumption : Double,
    val energyOptiConsumption : Double
): Serializable
