/*
 * Holds one driver's ranking entry, serializable so instances can be passed as Java-serialized
 * data.
 */
package com.melnebex.drivekit.driverachievement.ranking

import java.io.Serializable

data class DriverRankedResponse(
    val userId: String,
    val pseudo: String?,
    val rank: Int,
    val score: Double,
    val distance: Double
) : Serializable
