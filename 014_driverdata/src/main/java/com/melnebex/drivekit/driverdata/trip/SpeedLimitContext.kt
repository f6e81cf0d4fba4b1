/*
 * Immutable, Serializable record of distance, duration, speeding figures and score for one speed
 * limit.
 */
package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

data class SpeedLimitContext(
        val speedLimit: Int,
        val distance: Int,
        val duration: Int,
        val speedingDistance: Int,
        val speedingDuration: Int,
        val score: Double
) : Serializable
