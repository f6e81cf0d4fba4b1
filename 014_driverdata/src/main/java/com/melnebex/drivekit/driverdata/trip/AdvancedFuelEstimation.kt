package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * This class represents the fuel data grouped by context.
 * @property fuelEstimationContext List of FuelEstimationContext
 */
data class AdvancedFuelEstimation (
    val fuelEstimationContext : List<FuelEstimationContext>
): Serializable
