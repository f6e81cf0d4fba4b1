/*
 * Returns a DKSafety holding the score and the acceleration, braking and adherence counts when
 * count is above zero, else null; count is not kept.
 */
package com.melnebex.drivekit.driverdata.timeline

internal class SafetyBuilder : (Int, Double, Int, Int, Int) -> DKDriverTimeline.DKSafety? {
    companion object {
        internal val instance =
            SafetyBuilder()
    }

    override fun invoke(
        count: Int,
        score: Double,
        nbAcceleration: Int,
        nbBraking: Int,
        nbAdherence: Int
    ): DKDriverTimeline.DKSafety? {
        return when {
            count > 0 -> {
                DKDriverTimeline.DKSafety(score,nbAcceleration,nbBraking,nbAdherence)
            }
            else -> null
        }
    }
}
