package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.core.utils.DKTimelineUtils

/**
 * Argument order must match the DKAllContextItem constructor, since each position is cast to its
 * type.
 */
internal class AllContextItemMapper : Function10<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, DKDriverTimeline.DKAllContextItem> {
    override fun invoke(f0: Any?, f1: Any?, f2: Any?, f3: Any?, f4: Any?, f5: Any?, f6: Any?, f7: Any?, f8: Any?, f9: Any?): DKDriverTimeline.DKAllContextItem {
        // Throws if f0 is not a String or cannot be parsed. f1 to f4 must be non-null; f5 to f9
        // may be null.
        val date = DKTimelineUtils.backendDateFormat.parse(f0 as String)!!
        return DKDriverTimeline.DKAllContextItem(
                date,
                f1 as Int,
                f2 as Int,
                f3 as Double,
                f4 as Int,
                f5 as DKDriverTimeline.DKSafety?,
                f6 as DKDriverTimeline.DKEcoDriving?,
                f7 as DKDriverTimeline.DKDistraction?,
                f8 as DKDriverTimeline.DKSpeeding?,
                f9 as DKDriverTimeline.DKDrivingConditions?
        )
    }
    companion object {
        val instance = AllContextItemMapper()
    }
}
