/*
 * Does the same work as TimelineContextItemMapper: the twelve raw values go into a DKContextItem
 * in the given order, and only the date string is converted, through
 * DKTimelineUtils.convertTimelineDate. As an object implementing the function type, it is passed
 * wherever such a twelve-argument function is expected.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.utils.DKTimelineUtils
import com.melnebex.drivekit.vehicle.timeline.api.DKContextItem

object TimelineContextItemConverter :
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
        // A date that cannot be converted makes !! throw a NullPointerException.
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
