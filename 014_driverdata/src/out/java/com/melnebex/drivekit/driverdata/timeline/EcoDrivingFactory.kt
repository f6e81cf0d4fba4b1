/*
 * Builds a DKEcoDriving from the given totals and efficiencies only when count is positive. A zero
 * or negative count yields null whatever the other values are, and arguments pass through in
 * order.
 */
package com.melnebex.drivekit.driverdata.timeline

class EcoDrivingFactory {
    operator fun invoke(
        count: Int,
        distance: Double,
        co2: Double,
        fuelVolume: Double,
        fuelSaving: Double,
        brakeEfficiency: Double,
        accelerationEfficiency: Double,
        speedMaintainEfficiency: Double
    ): DKDriverTimeline.DKEcoDriving? = if (count <= 0) null
    else DKDriverTimeline.DKEcoDriving(
        distance,
        co2,
        fuelVolume,
        fuelSaving,
        brakeEfficiency,
        accelerationEfficiency,
        speedMaintainEfficiency
    )

    companion object {
        val instance = EcoDrivingFactory()
    }
}
