/*
 * Looks up the DKDrivingCategory whose index equals the given integer, scanning values() on each
 * call and throwing NoSuchElementException when nothing matches.
 */
package com.melnebex.drivekit.driverdata.timeline

internal class DrivingCategoryIndexLookup : (Int) -> DKDriverTimeline.DKDrivingCategory {
    companion object {
        val instance = DrivingCategoryIndexLookup()
    }

    override fun invoke(index: Int): DKDriverTimeline.DKDrivingCategory {
        return DKDriverTimeline.DKDrivingCategory.values().first { it.index == index }
    }
}
