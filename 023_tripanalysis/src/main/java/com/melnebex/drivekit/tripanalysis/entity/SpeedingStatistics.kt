/*
 * Serializable speeding totals and score, plus a list of SpeedLimitContext entries that break the
 * same measures down by speed limit.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class SpeedingStatistics (
    val distance: Int,
    val duration: Int,
    val speedingDistance: Int,
    val speedingDuration: Int,
    val score: Double,
    val speedLimitContexts: List<SpeedLimitContext>,
): Serializable
