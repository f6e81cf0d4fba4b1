package com.melnebex.drivekit.driverdata.trip

import java.io.Serializable

/**
 * Fields are mutable vars; dayTimeTrip and weekDay start null, while weather and context default
 * to 1.
 */
data class ConditionDataRequest(
    /**
     * boolean, true if it's a day time trip, false if it's a night trip.
     */
    var dayTimeTrip: Boolean? = null,
    /**
     * boolean, true if it's a week day trip, false if it's a weekend trip.
     */
    var weekDay: Boolean? = null,
    /**
     * int weather criterion.
     */
    var weather: Int = 1,
    /**
     * int driving context criterion.
     */
    var context: Int = 1
) : Serializable
