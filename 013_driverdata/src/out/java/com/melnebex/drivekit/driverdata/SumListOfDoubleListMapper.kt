/*
 * Function object that passes a list of TripPoint lists, with the captured values, to
 * DKTimelineUtils.sumListOfDoubleList.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.utils.DKTimelineUtils

internal class SumListOfDoubleListMapper(private val values: MutableList<TripPoint>) : (List<List<TripPoint>>) -> List<Double>?  {
    override fun invoke(p1: List<List<TripPoint>>): List<Double>? {
        // An empty input returns an empty list without calling DKTimelineUtils.
        if (p1.isEmpty()) return emptyList()
        return DKTimelineUtils.sumListOfDoubleList(p1, values)
    }
}
