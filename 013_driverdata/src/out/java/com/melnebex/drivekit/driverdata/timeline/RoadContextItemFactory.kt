/*
 * Produces a DKRoadContextItem for the RoadContext fixed at construction, requiring every timeline
 * field while safety and ecoDriving may stay null; it has no shared instance, so one object is
 * made per road context.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.core.utils.DKTimelineUtils
import com.melnebex.drivekit.databaseutils.entity.RoadContext

internal class RoadContextItemFactory(private val roadContext: RoadContext?):
    (String?, Int?, Int?, Double?, Int?, DKDriverTimeline.DKSafety?, DKDriverTimeline.DKEcoDriving?) -> DKDriverTimeline.DKRoadContextItem {
    override fun invoke(
        date: String?,
        duration: Int?,
        distance: Int?,
        co2: Double?,
        trips: Int?,
        safety: DKDriverTimeline.DKSafety?,
        ecoDriving: DKDriverTimeline.DKEcoDriving?
    ): DKDriverTimeline.DKRoadContextItem {
        // Each !! throws NullPointerException if its argument is null, including when
        // convertTimelineDate returns null for the date string.
        return DKDriverTimeline.DKRoadContextItem(
            roadContext,
            DKTimelineUtils.convertTimelineDate(date!!)!!,
            duration!!,
            distance!!,
            co2!!,
            trips!!,
            safety,
            ecoDriving)
    }
}
