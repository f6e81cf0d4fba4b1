/*
 * Predicate that is true when any given motion result is ON_FOOT; an empty set gives false.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.motionutils.api.DKMotionResult
import com.melnebex.drivekit.motionutils.api.DKMotionSamplingType

internal class HasOnFootMotion(
    private val results: Set<DKMotionResult>
) : () -> Boolean {
    override fun invoke(): Boolean = results.any { it.motion == DKMotionSamplingType.ON_FOOT }
}
