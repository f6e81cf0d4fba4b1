/*
 * Function object that sums a list of TripPoint with DKTimelineUtils.sumDoubleList, together with
 * the captured values list.
 */
package com.melnebex.drivekit.driverdata

import com.melnebex.drivekit.core.utils.DKTimelineUtils

internal class SumDoubleListMapper(private val values: MutableList<TripPoint>) : (List<TripPoint>) -> Double? {
    override fun invoke(p1: List<TripPoint>): Double? {
        return DKTimelineUtils.sumDoubleList(p1, values)
    }
}
