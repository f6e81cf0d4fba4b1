/*
 * Creates a DKSpeeding from score, over-speeding count and mileage only when count exceeds zero; a
 * count of zero or below returns null instead.
 */
package com.melnebex.drivekit.driverdata.timeline

internal class SpeedingFactory : (Int, Double, Int, Double) -> DKDriverTimeline.DKSpeeding? {
    companion object {
        internal val instance =
            SpeedingFactory()
    }

    override fun invoke(
        count: Int,
        score: Double,
        nbOverSpeedings: Int,
        mileage: Double
    ): DKDriverTimeline.DKSpeeding? {
        return when {
            count > 0 -> {
                DKDriverTimeline.DKSpeeding(score,nbOverSpeedings,mileage)
            }
            else -> null
        }
    }
}
