/*
 * Immutable challenge-wide totals, holding the score together with minScore and maxScore.
 */
package com.melnebex.drivekit.databaseutils.entity

data class ChallengeStats(
    val numberDriver: Int,
    val numberTrip: Int,
    val distance: Double,
    val duration: Double,
    val score: Double,
    val minScore: Double,
    val maxScore: Double
)
