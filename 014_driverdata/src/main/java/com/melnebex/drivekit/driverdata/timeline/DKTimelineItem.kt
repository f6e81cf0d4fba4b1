package com.melnebex.drivekit.driverdata.timeline

import java.util.Date

/**
 * A timeline item, dated by the start of its period: the items of DKDriverTimeline are found,
 * sorted and compared by this date.
 */
interface DKTimelineItem {
    val date: Date
}
