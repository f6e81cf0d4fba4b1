/*
 * Groups a trip's computed durations, shares, distance, speed and coded context values.
 */
package com.melnebex.drivekit.driverdata.trip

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
    var transportationMode: Int
) : Serializable {
}
