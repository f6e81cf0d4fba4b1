/*
 * Maps an Int index to the first DKDrivingCategory whose index matches it. Throws
 * NoSuchElementException when none matches, and ClassCastException for non-Int input.
 */
package com.melnebex.drivekit.driverdata.timeline

internal class DrivingCategoryFromIndex : Function1<Any, DKDriverTimeline.DKDrivingCategory> {
    override fun invoke(p1: Any): DKDriverTimeline.DKDrivingCategory {
        return DKDriverTimeline.DKDrivingCategory.values()
                .first { category -> category.index == p1 as Int }
    }
    companion object {
        val instance = DrivingCategoryFromIndex()
    }
}
