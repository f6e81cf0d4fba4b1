/*
 * Per-driver challenge totals; only numberTrip and distance can be reassigned after construction.
 */
package com.melnebex.drivekit.databaseutils.entity

data class ChallengeDriverStats(
    val rank: Int,
    var numberTrip: Int,
    var distance: Double,
    val duration: Double,
    val score: Double
)
