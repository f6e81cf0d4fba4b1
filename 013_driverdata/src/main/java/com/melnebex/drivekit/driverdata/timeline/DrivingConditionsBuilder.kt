/*
 * Assembles a DKDrivingConditions from a total distance, four raw lists converted through
 * DKDriverTimeline.mapByIndex with a mapper per list, and two distances whose remainders of the
 * total are derived here.
 */
package com.melnebex.drivekit.driverdata.timeline

internal class DrivingConditionsBuilder : (Double, List<Int>, List<Double>, List<Int>, List<Double>, Double, Double) -> DKDriverTimeline.DKDrivingConditions {
    companion object {
        val instance = DrivingConditionsBuilder()
    }

    override fun invoke(
        totalDistance: Double,
        tripCategory: List<Int>,
        tripCategoryDistance: List<Double>,
        weather: List<Int>,
        weatherDistance: List<Double>,
        firstDistance: Double,
        secondDistance: Double
    ): DKDriverTimeline.DKDrivingConditions {
        val categories = DKDriverTimeline.mapByIndex(tripCategory, DrivingCategoryIndexLookup.instance)
        val categoryDistances = DKDriverTimeline.mapByIndex(tripCategoryDistance, DrivingCategoryIndexLookup.instance)
        val weathers = DKDriverTimeline.mapByIndex(weather, WeatherByIndexMapper.instance)
        val weatherDistances = DKDriverTimeline.mapByIndex(weatherDistance, WeatherByIndexMapper.instance)

        // Each of the two distances is paired with its remainder of the total: total 100 and
        // firstDistance 30 give 30 and 70, and a distance above the total yields a negative
        // remainder.
        return DKDriverTimeline.DKDrivingConditions(
            categories,
            categoryDistances,
            weathers,
            weatherDistances,
            firstDistance,
            totalDistance - firstDistance,
            secondDistance,
            totalDistance - secondDistance)
    }
}
