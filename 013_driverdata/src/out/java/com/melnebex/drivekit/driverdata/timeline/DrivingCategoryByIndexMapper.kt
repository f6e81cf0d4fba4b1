/*
 * Resolves an integer to the DKDrivingCategory with that index; first throws
 * NoSuchElementException when no category matches.
 */
package com.melnebex.drivekit.driverdata.timeline

internal class DrivingCategoryByIndexMapper : (Int) -> DKDriverTimeline.DKDrivingCategory {
    companion object {
        val instance = DrivingCategoryByIndexMapper()
    }

    override fun invoke(index: Int): DKDriverTimeline.DKDrivingCategory {
        return DKDriverTimeline.DKDrivingCategory.values().first { it.index == index }
    }
}
