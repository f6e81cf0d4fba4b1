/*
 * Serializable data holder for one driver's pseudo, current and previous rank, score and distance.
 */
package com.melnebex.drivekit.challenge

import java.io.Serializable

internal data class DriverRankedResponse(
    val pseudo: String,
    val rank: Int,
    val score: Double,
    val previousRank: Int,
    val distance: Double
): Serializable
