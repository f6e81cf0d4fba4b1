/*
 * Builds a DKSafety from a score and three event counts when count is positive; otherwise returns
 * null, and count itself is never stored.
 */
package com.melnebex.drivekit.driverdata.timeline

internal class SafetyFactory : (Int, Double, Int, Int, Int) -> DKDriverTimeline.DKSafety? {
    companion object {
        internal val instance =
            SafetyFactory()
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
