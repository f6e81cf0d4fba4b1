/*
 * Maps seven eco-driving scores into a DKEcoDriving, gated by count: a positive count returns the
 * object and zero or a negative value returns null.
 */
package com.melnebex.drivekit.driverdata.timeline

internal class EcoDrivingBuilder : (Int, Double, Double, Double, Double, Double, Double, Double ) -> DKDriverTimeline.DKEcoDriving? {
    companion object {
        internal val instance =
            EcoDrivingBuilder()
    }

    override fun invoke(
        count: Int,
        score: Double,
        acceleration: Double,
        braking: Double,
        adherence: Double,
        advanceBraking: Double,
        phoneDistraction: Double,
        speedingScore: Double
    ): DKDriverTimeline.DKEcoDriving? {
        // count is not passed to the constructor; count 1 with all scores 0.0 still produces a
        // non-null object.
        return when {
            count > 0 -> {
                DKDriverTimeline.DKEcoDriving(
                    score,
                    acceleration,
                    braking,
                    adherence,
                    advanceBraking,
                    phoneDistraction,
                    speedingScore)
            }
            else -> null
        }
    }
}
