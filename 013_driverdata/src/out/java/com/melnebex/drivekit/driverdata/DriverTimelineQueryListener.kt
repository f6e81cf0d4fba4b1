/*
 * Converts raw timelines from a query into DKDriverTimeline objects and, when asked, strips days
 * that have no scored trips. Each result keeps the order of the input. The callback is invoked
 * once with the sync status passed through unchanged, including when the list is empty.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.databaseutils.entity.DKRawTimeline
import com.melnebex.drivekit.driverdata.timeline.DKDriverTimeline
import com.melnebex.drivekit.driverdata.timeline.TimelineQueryListener
import com.melnebex.drivekit.driverdata.timeline.TimelineSyncStatus
import java.util.Date

internal class DriverTimelineQueryListener(private val callback: (TimelineSyncStatus, List<DKDriverTimeline>) -> Unit,
private val excludeUnscoredDays: Boolean): TimelineQueryListener {

    override fun onResponse(timelineSyncStatus: TimelineSyncStatus, timelines: List<DKRawTimeline>) {
        val result: MutableList<DKDriverTimeline> = ArrayList(timelines.size)
        for (timeline in timelines) {
            var driverTimeline = DKDriverTimeline.from(timeline)
            // Example: allContext holds D1 with 3 scored trips and D2 with 0. D2 is dropped from
            // allContext and from every road context list, and D1 stays in both.
            if(excludeUnscoredDays) {
                val daysToRemove: MutableSet<Date?> = mutableSetOf()
                val updatedAllContext: MutableList<DKDriverTimeline.DKAllContextItem> = ArrayList()
                for (item in driverTimeline.allContext) {
                    if(item.numberTripScored == 0) {
                        daysToRemove.add(item.date)
                    }
                    if(item.numberTripScored > 0) {
                        updatedAllContext.add(item)
                    }
                }
                // Every road context key is kept, even when filtering leaves its list empty. Only
                // the items whose date appears in daysToRemove are removed.
                val updatedRoadContexts: MutableMap<String, List<DKDriverTimeline.DKRoadContextItem>> = mutableMapOf()
                for (entry in driverTimeline.roadContexts.entries) {
                    val key = entry.key
                    val values = entry.value
                    val filteredValues: MutableList<DKDriverTimeline.DKRoadContextItem> = ArrayList()
                    for (item in values) {
                        if (!daysToRemove.contains(item.date)) {
                            filteredValues.add(item)
                        }
                    }
                    updatedRoadContexts[key] = filteredValues
                }
                // The rebuilt timeline takes its period from the raw timeline and replaces the
                // converted one.
                driverTimeline = DKDriverTimeline(timeline.period, updatedAllContext, updatedRoadContexts)
            }
            result.add(driverTimeline)
        }
        callback(timelineSyncStatus, result)
    }
}
