/*
 * Maps one road-context share from the API to DKRoadContextInfo; RoadContext.valueOf throws
 * IllegalArgumentException when context matches no enum constant name exactly.
 */
package com.melnebex.drivekit.driverdata.driverprofile

import com.melnebex.drivekit.databaseutils.entity.RoadContext

internal data class PercentageRoadContextResponse (
    val context: String,
    val distance: Double,
    val duration: Double,
    val energy: Double
) {
    fun toRoadContextInfo() =
        DKRoadContextInfo(
            RoadContext.valueOf(context),
            distance,
            duration,
            energy
        )
}
