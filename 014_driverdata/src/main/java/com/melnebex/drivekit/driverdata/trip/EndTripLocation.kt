package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * Contains data about the end location of a trip.
 *
 * @property latitude latitude position of the user at the end of the trip
 * @property longitude the longitude position of the user at the end of the trip
 * @property accuracy the accuracy of the position at the end of the trip
 */
internal data class EndTripLocation(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Double
): Serializable
