/*
 * Builds a DKEcoDriving from seven score values, or returns null when the count is zero or
 * negative, so there is no eco-driving block without counted data.
 */
package com.melnebex.drivekit.driverdata.timeline

internal class EcoDrivingFactory : (Int, Double, Double, Double, Double, Double, Double, Double) -> DKDriverTimeline.DKEcoDriving? {
    companion object {
        internal val instance =
            EcoDrivingFactory()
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
        // count only gates the result and is not stored: count 0 with score 8.5 still yields null.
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
