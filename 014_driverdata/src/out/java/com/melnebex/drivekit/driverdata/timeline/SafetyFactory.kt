/*
 * Returns null when count is zero or negative; otherwise wraps distance, acceleration, braking and
 * adherence in DKSafety.
 */
package com.melnebex.drivekit.driverdata.timeline

class SafetyFactory {
    operator fun invoke(
        count: Int,
        distance: Double,
        acceleration: Int,
        braking: Int,
        adherence: Int
    ): DKDriverTimeline.DKSafety? = if (count <= 0) null
    else DKDriverTimeline.DKSafety(distance, acceleration, braking, adherence)

    companion object {
        val instance = SafetyFactory()
    }
}
