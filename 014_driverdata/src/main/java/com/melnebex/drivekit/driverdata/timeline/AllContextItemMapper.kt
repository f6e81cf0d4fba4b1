/*
 * Turns ten untyped values into a DKAllContextItem by parsing the date string with
 * DKTimelineUtils.backendDateFormat and casting each remaining value to its field type. As a
 * Function10, its one shared, stateless instance can be passed wherever a ten-argument function is
 * expected.
 */
package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.core.utils.DKTimelineUtils

internal class AllContextItemMapper : Function10<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, DKDriverTimeline.DKAllContextItem> {
    override fun invoke(date: Any?, numberTripScored: Any?, numberTripTotal: Any?, distance: Any?, duration: Any?, safety: Any?, ecoDriving: Any?, phoneDistraction: Any?, speeding: Any?, drivingConditions: Any?): DKDriverTimeline.DKAllContextItem {
        // Throws if date is not a String or cannot be parsed. numberTripScored to duration must be
        // non-null; the contexts may be null.
        val parsedDate = DKTimelineUtils.backendDateFormat.parse(date as String)!!
        // Arguments are positional, so swapping two Int fields such as numberTripTotal and
        // duration would still compile and run without any error.
        return DKDriverTimeline.DKAllContextItem(
                parsedDate,
                numberTripScored as Int,
                numberTripTotal as Int,
                distance as Double,
                duration as Int,
                safety as DKDriverTimeline.DKSafety?,
                ecoDriving as DKDriverTimeline.DKEcoDriving?,
                phoneDistraction as DKDriverTimeline.DKDistraction?,
                speeding as DKDriverTimeline.DKSpeeding?,
                drivingConditions as DKDriverTimeline.DKDrivingConditions?
        )
    }
    companion object {
        val instance = AllContextItemMapper()
    }
}
