/*
 * Maps a server common-trip entry to DKCommonTrip. Only "MOST_FREQUENT" gives that type and
 * anything else gives UNKNOWN; roadContext is passed to RoadContext.valueOf as is.
 */
package com.melnebex.drivekit.driverdata.driverprofile

import com.melnebex.drivekit.databaseutils.entity.RoadContext

internal data class CommonTripsResponse(
    val type: String,
    val count: Int,
    val distance: Int,
    val duration: Int,
    val roadContext: String
) {
    fun toCommonTrip(): DKCommonTrip = DKCommonTrip(
        type = if (type == "MOST_FREQUENT") DKCommonTripType.MOST_FREQUENT else DKCommonTripType.UNKNOWN,
        tripNumber = count,
        distanceMean = distance,
        durationMean = duration,
        roadContext = RoadContext.valueOf(roadContext)
    )
}
