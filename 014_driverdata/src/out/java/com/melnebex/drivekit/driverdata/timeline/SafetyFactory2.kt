/*
 * Builds a DKSafety from one period's safety score and event counts, or returns null when
 * numberTripScored is 0 or below, so unscored periods carry none.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.driverdata.timeline.DKDriverTimeline.DKSafety

internal object SafetyFactory2 : (Int, Double, Int, Int, Int) -> DKSafety? {
    override fun invoke(
        numberTripScored: Int,
        safety: Double,
        acceleration: Int,
        braking: Int,
        adherence: Int
    ): DKSafety? {
        return if (numberTripScored > 0) {
            DKSafety(safety, acceleration, braking, adherence)
        } else {
            null
        }
    }
}
