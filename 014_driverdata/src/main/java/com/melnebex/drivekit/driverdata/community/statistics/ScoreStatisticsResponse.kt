/*
 * Holds parsed percentiles, mean, min and max for one score type.
 */
package com.melnebex.drivekit.driverdata.community.statistics

import java.io.Serializable

internal data class ScoreStatisticsResponse(
    val percentiles: List<Double>,
    val mean: Double,
    val min: Double,
    val max: Double,
) : Serializable
