/*
 * Carries monthly regularity figures (trip count, distance and duration means and deviations) from
 * the API and copies them field by field, in the same order, into DKDriverRegularity.
 */
package com.melnebex.drivekit.driverdata.driverprofile

internal data class MonthRegularityResponse(
    val numberMonth: Int,
    val numberTripMean: Int,
    val numberTripStd: Int,
    val distanceMean: Int,
    val distanceStd: Int,
    val durationMean: Int,
    val durationStd: Int
) {

    fun toDriverRegularity(): DKDriverRegularity {
        return DKDriverRegularity(
            numberMonth,
            numberTripMean,
            numberTripStd,
            distanceMean,
            distanceStd,
            durationMean,
            durationStd
        )
    }
}
