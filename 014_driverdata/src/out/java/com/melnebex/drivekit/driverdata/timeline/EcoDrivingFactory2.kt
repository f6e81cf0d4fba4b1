/*
 * Builds a DKEcoDriving from one period's eco-driving scores and fuel figures, or returns null
 * when that period has no scored trip.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.driverdata.timeline.DKDriverTimeline.DKEcoDriving

internal object EcoDrivingFactory2 : (Int, Double, Double, Double, Double, Double, Double, Double) -> DKEcoDriving? {
    override fun invoke(
        numberTripScored: Int,
        efficiency: Double,
        acceleration: Double,
        deceleration: Double,
        adherence: Double,
        speedMaintain: Double,
        co2Mass: Double,
        fuelVolume: Double
    ): DKEcoDriving? {
        // A count of 0 or below gives null: numberTripScored = 0 returns null whatever scores are
        // passed.
        return if (numberTripScored > 0) {
            DKEcoDriving(efficiency, acceleration, deceleration, adherence, speedMaintain, co2Mass, fuelVolume)
        } else {
            null
        }
    }
}
