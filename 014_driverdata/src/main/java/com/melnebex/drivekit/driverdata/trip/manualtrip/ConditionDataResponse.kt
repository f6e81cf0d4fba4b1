/*
 * Serializable record of a trip's daytime, weekday, weather and context conditions.
 */
package com.melnebex.drivekit.driverdata.trip.manualtrip

import java.io.Serializable

data class ConditionDataResponse(
    var dayTimeTrip: Boolean,
    var weekDay: Boolean,
    var weather: Int,
    var context: Int
) : Serializable
