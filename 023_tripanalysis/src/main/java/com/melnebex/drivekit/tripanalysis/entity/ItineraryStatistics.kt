/*
 * Groups itinerary totals and ratios in a Serializable record; only tripDuration is read-only, so
 * every other field can be changed after construction.
 */
package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

data class ItineraryStatistics(
    val tripDuration: Double,
    var drivingDuration: Double,
    var idlingDuration: Double,
    var drivingPercentage: Double,
    var idlingPercentage: Double,
    var distance: Double,
    var speedMean: Double,
    var subdispNb: Int,
    var meteo: Int,
    var day: Boolean,
    var weekDay: Boolean,
    var transportationMode: Int): Serializable
