/*
 * Callback that receives a sync status together with the raw timelines returned.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.databaseutils.entity.DKRawTimeline

interface TimelineQueryListener {
    fun onResponse(timelineSyncStatus: TimelineSyncStatus, timelines: List<DKRawTimeline>)
}
