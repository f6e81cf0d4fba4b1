/*
 * Serializable distance and duration totals with their speeding shares and a score.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

data class SpeedingStatistics(
    val distance: Int,
    val duration: Int,
    val speedingDistance: Int,
    val speedingDuration: Int,
    val score: Double
): Serializable
