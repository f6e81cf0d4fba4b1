/*
 * Builds a DKContextItem from twelve raw timeline values, passing them through in order and
 * converting only the date string with DKTimelineUtils.convertTimelineDate. Being an object that
 * implements the twelve-argument function type, it can be given directly to code expecting such a
 * function.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.utils.DKTimelineUtils
import com.melnebex.drivekit.vehicle.timeline.api.DKContextItem

object TimelineContextItemMapper :
    ((String, Int, Double, Int, Double, Double, Double, Double, Double, Double, Double, Double) -> DKContextItem) {

    override fun invoke(
        date: String,
        numberTrip: Int,
        distance: Double,
        duration: Int,
        fuelVolume: Double,
        fuelConsumption: Double,
        co2: Double,
        co2Opti: Double,
        electricEnergy: Double,
        electricEnergyOpti: Double,
        electricConsumption: Double,
        electricConsumptionOpti: Double
    ): DKContextItem {
        // The !! makes a date that fails to convert throw a NullPointerException instead of
        // producing an item.
        val convertedDate = with(DKTimelineUtils) { date.convertTimelineDate() }!!
        return DKContextItem(
            convertedDate,
            numberTrip,
            distance,
            duration,
            fuelVolume,
            fuelConsumption,
            co2,
            co2Opti,
            electricEnergy,
            electricEnergyOpti,
            electricConsumption,
            electricConsumptionOpti
        )
    }
}
