package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

/*
 * Data class that represents a route: GPS, screen, activity and orientation samples,
 * with an optional route recorded during the stopping state.
 */
data class Route(
    val gpsDate: List<Double>,
    val gpsVelocity: List<Double>,
    val longitude: List<Double>,
    val latitude: List<Double>,
    val gpsElevation: List<Double>,
    val gpsAccuracy: List<Double>,
    val gpsHeading: List<Double>,
    val screenLocked: List<Double>,
    val activityValue: List<Double>,
    val roll: List<Short>,
    val pitch: List<Short>,
    val yaw: List<Short>,
    val gyroscopeNormVar: List<Short>,
    val stoppingStateRoute: Route?
): Serializable
