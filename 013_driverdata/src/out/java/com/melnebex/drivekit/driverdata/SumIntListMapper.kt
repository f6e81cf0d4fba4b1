/*
 * Function object that sums a list of TripPoint as integers through DKTimelineUtils.sumIntList
 * with the captured values.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.utils.DKTimelineUtils

internal class SumIntListMapper(private val values: MutableList<TripPoint>) : (List<TripPoint>) -> Int? {
    override fun invoke(p1: List<TripPoint>): Int? {
        return DKTimelineUtils.sumIntList(p1, values)
    }
}
