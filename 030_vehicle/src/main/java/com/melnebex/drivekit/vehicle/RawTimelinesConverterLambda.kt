/*
 * Converts raw timelines into DKVehicleTimeline objects and passes the sync status through
 * unchanged. In a raw timeline, each context holds parallel lists: date, trip count, distance,
 * duration, fuel, CO2 and energy values. zip combines these lists into items. The overall context
 * and each road context are built this way, and road contexts end up keyed by their roadContext
 * value.
 */
package com.melnebex.drivekit.vehicle

import com.melnebex.drivekit.core.utils.zip
import com.melnebex.drivekit.dbvehicleaccess.DKRawVehicleTimeline
import com.melnebex.drivekit.vehicle.timeline.api.DKTimelineSyncStatus
import com.melnebex.drivekit.vehicle.timeline.api.DKVehicleTimeline

internal class RawTimelinesConverterLambda(private val callback: (DKTimelineSyncStatus,
                                                                List<DKVehicleTimeline>?) -> Unit)  :
    (DKTimelineSyncStatus, List<DKRawVehicleTimeline>?) -> Unit {
    /**
     * The status is forwarded as received. Only the list is transformed.
     */
    override fun invoke(status: DKTimelineSyncStatus,
                        rawTimelines: List<DKRawVehicleTimeline>?) {
        // A null raw list reaches the callback as null, not as an empty list. The twelve
        // allContext lists are combined by zip with TimelineContextItemMapper, in the fixed order
        // shown. Reordering the arguments would feed values into the wrong fields.
        callback(status, rawTimelines?.map { rawTimeline ->
            DKVehicleTimeline(rawTimeline.period,
                    zip(rawTimeline.allContext.date,
                            rawTimeline.allContext.numberTrip,
                            rawTimeline.allContext.distance,
                            rawTimeline.allContext.duration,
                            rawTimeline.allContext.fuelVolume,
                            rawTimeline.allContext.fuelConsumption,
                            rawTimeline.allContext.co2,
                            rawTimeline.allContext.co2Opti,
                            rawTimeline.allContext.energyKWh,
                            rawTimeline.allContext.energyKWhOpti,
                            rawTimeline.allContext.energyConsumption,
                            rawTimeline.allContext.energyConsumptionOpti,
                            TimelineContextItemMapper),
                    rawTimeline.roadContexts.groupBy { it.roadContext }
                        .mapValues {
                            // Road contexts are grouped by roadContext, and every entry in a group
                            // is zipped and then flattened in input order. For example, two
                            // entries for the same road context with 3 and 2 dates give one list
                            // of 5 items. This branch uses TimelineContextItemConverter, while the
                            // overall context uses TimelineContextItemMapper.
                            it.value.flatMap { roadTimelineContext ->
                                zip(roadTimelineContext.date,
                                        roadTimelineContext.numberTrip,
                                        roadTimelineContext.distance,
                                        roadTimelineContext.duration,
                                        roadTimelineContext.fuelVolume,
                                        roadTimelineContext.fuelConsumption,
                                        roadTimelineContext.co2,
                                        roadTimelineContext.co2Opti,
                                        roadTimelineContext.energyKWh,
                                        roadTimelineContext.energyKWhOpti,
                                        roadTimelineContext.energyConsumption,
                                        roadTimelineContext.energyConsumptionOpti,
                                        TimelineContextItemConverter)
                            }
                        })
        })
    }
}
