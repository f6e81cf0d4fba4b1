/*
 * Holds a route's GPS samples as one list per measured quantity, serializable as a whole.
 */
package com.melnebex.drivekit.tripsimulator

import java.io.Serializable

/**
 * Equality and hashing compare all seven lists by their contents.
 */
data class TripSimulatorRoute(
    val gpsDate: List<Double>,
    val gpsVelocity: List<Double>,
    val longitude: List<Double>,
    val latitude: List<Double>,
    val gpsElevation: List<Double>,
    val gpsAccuracy: List<Double>,
    val gpsHeading: List<Double>
) : Serializable
