/*
 * Builds a DKSpeeding from one period's speeding duration, distance and maximum speed, or returns
 * null when speedingCount is 0 or below.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.driverdata.timeline.DKDriverTimeline.DKSpeeding

internal object SpeedingFactory : (Int, Double, Int, Double) -> DKSpeeding? {
    override fun invoke(
        speedingCount: Int,
        speedingDuration: Double,
        speedingDistance: Int,
        speedingMaxSpeed: Double
    ): DKSpeeding? {
        // speedingCount is not stored in the result; it only decides whether one is built.
        return if (speedingCount > 0) {
            DKSpeeding(speedingDuration, speedingDistance, speedingMaxSpeed)
        } else {
            null
        }
    }
}
