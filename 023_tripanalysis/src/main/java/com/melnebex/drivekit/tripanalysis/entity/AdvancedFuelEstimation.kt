/*
 * Wraps the list of fuel estimation contexts in one serializable value.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class AdvancedFuelEstimation(
        val fuelEstimationContext: List<FuelEstimationContext>
) : Serializable
