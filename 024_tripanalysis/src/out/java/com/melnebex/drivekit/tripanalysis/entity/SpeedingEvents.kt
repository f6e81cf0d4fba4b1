/*
 * Holds one speeding record with its time, coordinates, a numeric type and an index, as a
 * Serializable value.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class SpeedingEvents(
        val time: Double,
        val longitude: Double,
        val latitude: Double,
        val type: Double,
        val index: Int
) : Serializable
