/*
 * Holds whole-number means and standard deviations of trip count, distance and duration over
 * periodNumber periods.
 */
package com.melnebex.drivekit.driverdata.driverprofile

import java.io.Serializable

data class DKDriverRegularity (
    val periodNumber: Int,
    val tripNumberMean: Int,
    val tripNumberStandardDeviation: Int,
    val distanceMean: Int,
    val distanceStandardDeviation: Int,
    val durationMean: Int,
    val durationStandardDeviation: Int
) : Serializable
