/*
 * Immutable ranking entry for one challenge driver, with pseudo allowed to be null.
 */
package com.melnebex.drivekit.databaseutils.entity

data class ChallengeDriverRanked(
    val pseudo: String?,
    val rank: Int,
    val score: Double,
    val previousRank: Int,
    val distance: Double
)
