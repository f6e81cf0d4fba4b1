/*
 * Maps a timeline request result to a TimelineSyncStatus and passes the listener the stored
 * timelines for the requested periods.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.databaseutils.entity.DKPeriod
import com.melnebex.drivekit.driverdata.timeline.TimelineQueryListener
import com.melnebex.drivekit.driverdata.timeline.TimelineSyncStatus

internal class TimelineStatusHandler(
    private val pendingTimelines: List<DKPeriod>,
    private val listener: TimelineQueryListener
) {
    fun handleTimelineRequestStatus(timelineRequestStatus: TimelineStatus) {

        val timelineListener = DriveKitDriverData.requestSyncTimelineListener
        // Clears the shared sync listener's callback first, so a later timeline request does not
        // invoke this handler again.
        timelineListener.callback = null
        when (timelineRequestStatus) {
            TimelineStatus.SUCCEED -> {
                listener.onResponse(
                    TimelineSyncStatus.NO_ERROR,
                    DriveKitDriverData.getTimelinesPref(pendingTimelines)
                )
            }
            // On failure the cached timelines for the same periods are still returned, flagged as
            // cache-only.
            TimelineStatus.FAILED -> {
                listener.onResponse(
                    TimelineSyncStatus.FAILED_TO_SYNC_TIMELINE_CACHE_ONLY,
                    DriveKitDriverData.getTimelinesPref(pendingTimelines)
                )
            }
            TimelineStatus.NO_TIMELINE -> {
                // When the server has no timeline, the listener gets an empty list rather than
                // cached data.
                listener.onResponse(TimelineSyncStatus.NO_TIMELINE_YET, mutableListOf())
            }
        }
    }
}
