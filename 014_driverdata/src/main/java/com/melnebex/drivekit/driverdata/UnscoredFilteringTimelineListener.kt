/*
 * Converts raw timelines to DKDriverTimeline. When filterUnscoredDays is set, it removes every day
 * with no scored trip from the all-context list and from each road context.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.databaseutils.entity.DKRawTimeline
import com.melnebex.drivekit.driverdata.timeline.DKDriverTimeline
import com.melnebex.drivekit.driverdata.timeline.TimelineQueryListener
import com.melnebex.drivekit.driverdata.timeline.TimelineSyncStatus
import java.util.Date

internal class UnscoredFilteringTimelineListener(val callback: (TimelineSyncStatus, List<DKDriverTimeline>)-> Unit, val filterUnscoredDays: Boolean): TimelineQueryListener {
    override fun onResponse(
        timelineSyncStatus: TimelineSyncStatus,
        timelines: List<DKRawTimeline>
    ) {
       val dkTimelines = timelines.map { timeline ->
           val dkTimeline = DKDriverTimeline.from(timeline)
            if (filterUnscoredDays) {
                // Unscored days are collected during the allContext pass. Road-context entries on
                // those dates are dropped even if they have scored trips themselves.
                val unscoredDays = mutableSetOf<Date>()
                val filteredAllContext = dkTimeline.allContext.filter {
                    if (it.numberTripScored == 0) {
                        unscoredDays.add(it.date)
                    }
                    it.numberTripScored > 0
                }
                val filteredRoadContexts = dkTimeline.roadContexts.map {
                    // Example: if allContext has day D1 with 0 scored trips and day D2 with 3, D1
                    // is removed there and from every road-context list, while D2 stays.
                    val filtered = it.value.filter { it.date !in unscoredDays }
                    it.key to filtered
                }.toMap()

                 DKDriverTimeline(
                    period = timeline.period,
                    allContext = filteredAllContext,
                    roadContexts = filteredRoadContexts
                )
            } else {
                dkTimeline
            }
        }
        callback(timelineSyncStatus, dkTimelines)
    }
}
