/*
 * Builds a driving-conditions record from per-category and per-weather lists plus night and
 * bad-weather distances, mapping each list by index through a lookup. Trip-category counts and
 * trip-category distances go through different category lookups.
 */
package com.melnebex.drivekit.driverdata.timeline

class DrivingConditionsFactory {
    /**
     * As an operator, it is called straight on an instance. Inputs are not checked, so a night
     * distance above the total gives a negative day distance.
     */
    operator fun invoke(
        totalDistance: Double,
        tripCategory: List<Int>,
        tripCategoryDistance: List<Double>,
        weather: List<Int>,
        weatherDistance: List<Double>,
        nightDistance: Double,
        badWeatherDistance: Double
    ): DKDriverTimeline.DKDrivingConditions {
        // Day and normal-weather distances are complements of the total. A total of 100 with night
        // 30 and bad weather 10 gives day 70 and normal 90.
        return DKDriverTimeline.DKDrivingConditions(
            DKDriverTimeline.mapByIndex(tripCategory, DrivingCategoryFromIndex2.instance),
            DKDriverTimeline.mapByIndex(tripCategoryDistance, DrivingCategoryFromIndex.instance),
            DKDriverTimeline.mapByIndex(weather, WeatherFromIndex.instance),
            DKDriverTimeline.mapByIndex(weatherDistance, WeatherFromIndex.instance),
            nightTrip = nightDistance,
            dayTrip = totalDistance - nightDistance,
            badWeatherTrip = badWeatherDistance,
            normalWeatherTrip = totalDistance - badWeatherDistance
        )
    }

    companion object {
        /**
         * The class has no state, so this one instance can be shared by every caller.
         */
        val instance = DrivingConditionsFactory()
    }
}
