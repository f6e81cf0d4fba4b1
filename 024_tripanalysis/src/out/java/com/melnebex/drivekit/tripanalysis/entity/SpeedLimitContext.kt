/*
 * Summarizes distance, duration, speeding amounts and a score for one speed limit as a
 * Serializable value.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class SpeedLimitContext(
    val speedLimit: Int,
    val distance: Int,
    val duration: Int,
    val speedingDistance: Int,
    val speedingDuration: Int,
    val score: Double
) : Serializable
