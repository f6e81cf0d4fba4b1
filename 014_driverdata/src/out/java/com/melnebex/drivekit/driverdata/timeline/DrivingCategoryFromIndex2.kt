/*
 * Maps an int to the DKDrivingCategory whose index equals it; first throws when none matches.
 */
package com.melnebex.drivekit.driverdata.timeline

class DrivingCategoryFromIndex2 : (Int) -> DKDriverTimeline.DKDrivingCategory {
    override fun invoke(index: Int) = DKDriverTimeline.DKDrivingCategory.values().first { it.index == index }

    companion object {
        val instance = DrivingCategoryFromIndex2()
    }
}
