package com.melnebex.drivekit.driverdata.driverprofile

import com.melnebex.drivekit.databaseutils.entity.RoadContext
import java.io.Serializable

/**
 * Information about driving in a particular road context
 *
 * @property roadContext Road context
 * @property distancePercentage Percentage of total distance driven with this road context
 * @property durationPercentage Percentage of total driving duration with this road context
 * @property consumedEnergyPercentage Percentage of total energy consumption with this road context
 */
data class DKRoadContextInfo(
    val roadContext: RoadContext,
    val distancePercentage: Double,
    val durationPercentage: Double,
    val consumedEnergyPercentage: Double
) : Serializable
