/*
 * Immutable speeding totals with a list of SpeedLimitContext breakdowns; both classes are
 * Serializable, so the whole value serializes.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

data class SpeedingStatistics(
        val distance: Int,
        val duration: Int,
        val speedingDistance: Int,
        val speedingDuration: Int,
        val score: Double,
        val speedLimitContexts: List<SpeedLimitContext>
) : Serializable
