package com.melnebex.drivekit.driverdata.timeline

/**
 * Argument order must match the DKAllContextItem constructor, since each position is cast to its
 * type.
 */
internal class AllContextItemMapper : Function10<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any> {
    override fun invoke(f0: Any?, f1: Any?, f2: Any?, f3: Any?, f4: Any?, f5: Any?, f6: Any?, f7: Any?, f8: Any?, f9: Any?): Any {
        // Throws if f0 is not a String or cannot be parsed. f1 to f3 must be non-null; f4 to f9
        // may be null.
        val date = DateFormats.dateFormat.parse(f0 as String)!!
        return DKDriverTimeline.DKAllContextItem(
                date,
                f1 as Int,
                f2 as Int,
                f3 as Double,
                f4 as Int?,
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
