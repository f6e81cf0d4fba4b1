/*
 * Returns true when any motion result in the set is ON_BICYCLE; an empty set gives false.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.motionutils.api.DKMotionResult
import com.melnebex.drivekit.motionutils.api.DKMotionSamplingType

internal class OnBicycleCheck(private val results: Set<DKMotionResult>) : () -> Boolean {
    override fun invoke(): Boolean = results.any { it.motion == DKMotionSamplingType.ON_BICYCLE }
}
