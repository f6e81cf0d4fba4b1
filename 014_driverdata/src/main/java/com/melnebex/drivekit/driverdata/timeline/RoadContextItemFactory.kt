/*
 * Turns nullable timeline fields into a DKRoadContextItem tagged with the road context fixed at
 * construction, so one instance per context can serve as a seven-argument function.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.core.utils.DKTimelineUtils
import com.melnebex.drivekit.databaseutils.entity.RoadContext
import com.melnebex.drivekit.driverdata.timeline.DKDriverTimeline.DKEcoDriving
import com.melnebex.drivekit.driverdata.timeline.DKDriverTimeline.DKRoadContextItem
import com.melnebex.drivekit.driverdata.timeline.DKDriverTimeline.DKSafety

internal class RoadContextItemFactory(private val roadContext: RoadContext) : (String?, Int?, Int?, Double?, Int?, DKSafety?, DKEcoDriving?) -> DKRoadContextItem {
    override fun invoke(
        date: String?,
        numberTripScored: Int?,
        numberTripTotal: Int?,
        distance: Double?,
        duration: Int?,
        safety: DKSafety?,
        ecoDriving: DKEcoDriving?
    ): DKRoadContextItem {
        // A null date, or a null result from backendDateFormat.parse, throws a
        // NullPointerException.
        val parsedDate = DKTimelineUtils.backendDateFormat.parse(date!!)!!
        // Trip counts, distance and duration are force-unwrapped as well; only safety and
        // ecoDriving may stay null.
        return DKRoadContextItem(roadContext, parsedDate, numberTripScored!!, numberTripTotal!!, distance!!, duration!!, safety, ecoDriving)
    }
}
