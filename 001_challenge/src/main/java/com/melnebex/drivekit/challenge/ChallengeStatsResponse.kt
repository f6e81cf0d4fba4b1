/*
 * Serializable data holder for driver and trip counts, distance, duration, score and its min and
 * max bounds.
 */
package com.melnebex.drivekit.challenge

import java.io.Serializable

internal data class ChallengeStatsResponse(
    val numberDriver: Int,
    val numberTrip: Int,
    val distance: Double,
    val duration: Double,
    val score: Double,
    val minScore: Double,
    val maxScore: Double
): Serializable
