/*
 * Copies a timeline service response into the raw storage form DKRawVehicleTimeline, with one
 * all-context item and one item per road context. Values are copied as they are; the date stays a
 * string here, and the period comes from the caller, not from the response.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.databaseutils.entity.DKPeriod
import com.melnebex.drivekit.dbvehicleaccess.DKRawVehicleTimeline
import com.melnebex.drivekit.dbvehicleaccess.DKRawVehicleTimeline.DKRawAllContextItem
import com.melnebex.drivekit.dbvehicleaccess.DKRawVehicleTimeline.DKRawRoadContextItem
import com.melnebex.drivekit.vehicle.timeline.service.model.TimelineItemResponse

internal object TimelineRawMapper {

    fun toRawVehicleTimeline(response: TimelineItemResponse,
                             period: DKPeriod): DKRawVehicleTimeline {

        // The energyKWh, energyKWhOpti, energyConsumption and energyConsumptionOpti fields fill
        // the last four positions in that order, so swapping them would store the wrong measures.
        val rawAllContextItem = DKRawAllContextItem(
            response.allContext.date, response.allContext.numberTrip,
            response.allContext.distance, response.allContext.duration,
            response.allContext.fuelVolume, response.allContext.fuelConsumption,
            response.allContext.co2, response.allContext.co2Opti,
            response.allContext.energyKWh, response.allContext.energyKWhOpti,
            response.allContext.energyConsumption, response.allContext.energyConsumptionOpti
        )

        // Order and count follow response.roadContexts, each item keeping its roadContext value;
        // an empty list yields a timeline with no road items.
        val rawRoadContextItems = response.roadContexts.map {
            DKRawRoadContextItem(
                    it.roadContext,
                    it.date,
                    it.numberTrip,
                    it.distance,
                    it.duration,
                    it.fuelVolume,
                    it.fuelConsumption,
                    it.co2,
                    it.co2Opti,
                    it.energyKWh,
                    it.energyKWhOpti,
                    it.energyConsumption,
                    it.energyConsumptionOpti
            )
        }

        return DKRawVehicleTimeline(
                period,
                rawAllContextItem,
                rawRoadContextItems
        )
    }
}
