/*
 * Serializable driver distance estimates per week, month and year, with a confidence level.
 */
package com.melnebex.drivekit.driverdata.driverprofile

import java.io.Serializable

data class DKDriverDistanceEstimation(
    val weekDistance: Int,
    val monthDistance: Int,
    val yearDistance: Int,
    val confidence: DKDriverDistanceEstimationConfidence
) : Serializable
