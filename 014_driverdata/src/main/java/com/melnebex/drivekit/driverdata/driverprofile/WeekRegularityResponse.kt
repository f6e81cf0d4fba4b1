/*
 * Holds the weekly driving regularity figures from a driver profile response and copies them
 * unchanged into a DKDriverRegularity.
 */
package com.melnebex.drivekit.driverdata.driverprofile

internal data class WeekRegularityResponse (val numberWeek: Int,
                                   val numberTripMean: Int,
                                   val numberTripStd: Int,
                                   val distanceMean: Int,
                                   val distanceStd: Int,
                                   val durationMean: Int,
                                   val durationStd: Int){

    /**
     * The arguments are positional, so their order must match DKDriverRegularity's constructor; a
     * swap between fields would compile unnoticed because all of them are Int.
     */
    fun toDriverRegularity() = DKDriverRegularity(
        numberWeek,
        numberTripMean,
        numberTripStd,
        distanceMean,
        distanceStd,
        durationMean,
        durationStd)
}
