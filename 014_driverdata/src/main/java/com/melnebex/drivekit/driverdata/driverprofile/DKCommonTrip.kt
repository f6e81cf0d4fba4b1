/*
 * A public, serializable common-trip summary: type, trip count, mean distance, mean duration and
 * road context.
 */
package com.melnebex.drivekit.driverdata.driverprofile

import com.melnebex.drivekit.databaseutils.entity.RoadContext
import java.io.Serializable

data class DKCommonTrip(
    val type: DKCommonTripType,
    val tripNumber: Int,
    val distanceMean: Int,
    val durationMean: Int,
    val roadContext: RoadContext
) : Serializable
