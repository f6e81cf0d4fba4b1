/*
 * Holds one driver's rank, trip count, distance, duration and score as plain Serializable numbers.
 */
package com.melnebex.drivekit.challenge

import java.io.Serializable

internal data class ChallengeDriverStatsResponse (
    val rank: Int,
    val numberTrip: Int,
    val distance: Double,
    val duration: Double,
    val score: Double
): Serializable
