/*
 * Serializable value holding per-trip totals such as durations, distance, mean speed and driving
 * and idling percentages, with data-class equality and copy.
 */
package com.melnebex.drivekit.databaseutils.entity

import java.io.Serializable

data class TripStatistics(
    val duration: Double,
    val drivingDuration: Double,
    val idlingDuration: Double,
    val drivingPercentage: Double,
    val idlingPercentage: Double,
    val distance: Double,
    val speedMean: Double,
    val subdispNb: Int,
    val day: Boolean,
    val meteo: Int,
    val weekday: Boolean,
) : Serializable
