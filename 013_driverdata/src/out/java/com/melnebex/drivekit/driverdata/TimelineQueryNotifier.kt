/*
 * Maps an internal TimelineStatus onto one TimelineQueryListener callback, attaching stored
 * timelines for the requested periods where the status allows.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.databaseutils.entity.DKRawTimeline
import com.melnebex.drivekit.driverdata.timeline.TimelineQueryListener
import com.melnebex.drivekit.driverdata.timeline.TimelineSyncStatus

internal class TimelineQueryNotifier(val timelines: List<DKRawTimeline>, val listener: TimelineQueryListener) {

    fun notifyStatus(timelineRequestStatus: TimelineStatus) {
        val requestListener = DriveKitDriverData.requestSyncTimelineListener
        // Detaching from the shared sync listener first keeps a later response from reaching this
        // notifier again.
        requestListener.callback = null

        when (timelineRequestStatus) {
            TimelineStatus.SUCCEED -> {
                listener.onResponse(TimelineSyncStatus.NO_ERROR, DriveKitDriverData.getTimelinesPref(timelines))
            }
            TimelineStatus.FAILED -> {
                // A failed sync still returns whatever timelines are cached.
                listener.onResponse(TimelineSyncStatus.FAILED_TO_SYNC_TIMELINE_CACHE_ONLY, DriveKitDriverData.getTimelinesPref(timelines))
            }
            TimelineStatus.NO_TIMELINE -> {
                // No timeline yet: an empty list is returned.
                listener.onResponse(TimelineSyncStatus.NO_TIMELINE_YET, ArrayList())
            }
            else -> {}
        }
    }
}
