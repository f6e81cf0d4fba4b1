/*
 * Immutable sample of one recorded trip position with its motion values.
 */
package com.melnebex.drivekit.tripanalysis.entity

data class TripPoint(
    val latitude: Double,
    val longitude: Double,
    val speed: Double,
    val accuracy: Double,
    val elevation: Double,
    val distance: Double,
    val heading: Double,
    val duration: Double
)
