package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

/**
 * Where the backend places the end of a posted trip, as read from its response.
 */
data class EndTripLocation(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Double
) : Serializable
