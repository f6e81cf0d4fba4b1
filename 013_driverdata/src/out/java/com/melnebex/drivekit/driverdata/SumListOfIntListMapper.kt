/*
 * Integer version of the list-of-lists mapper, delegating to DKTimelineUtils.sumListOfIntList.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.utils.DKTimelineUtils

internal class SumListOfIntListMapper(private val values: MutableList<TripPoint>) : (List<List<TripPoint>>) -> List<Int>? {
    override fun invoke(p1: List<List<TripPoint>>): List<Int>? {
        // Empty input gives an empty list, and DKTimelineUtils is not called.
        if (p1.isEmpty()) return emptyList()
        return DKTimelineUtils.sumListOfIntList(p1, values)
    }
}
