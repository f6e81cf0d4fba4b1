package com.melnebex.drivekit.databaseutils.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Conditions in which a trip occurred.
 *
 * @param dayTimeTrip whether the trip occurred at daytime.
 * @param weekDay whether the trip occurred on a week day.
 * @param weather the trip's weather.
 * @param context defines if the trip occurred on expressway, heavy urban, urban or extra urban roads.
 */
@Keep
data class ConditionData(
    var dayTimeTrip: Boolean,
    var weekDay: Boolean,
    var weather: DKWeather,
    var context: Context
) : Serializable
