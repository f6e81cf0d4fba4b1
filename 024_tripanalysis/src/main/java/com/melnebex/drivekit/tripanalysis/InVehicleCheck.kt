/*
 * Returns true when any motion result in the set is IN_VEHICLE; an empty set gives false.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.motionutils.api.DKMotionResult
import com.melnebex.drivekit.motionutils.api.DKMotionSamplingType

internal class InVehicleCheck(private val results: Set<DKMotionResult>) : () -> Boolean {
    override fun invoke(): Boolean = results.any { it.motion == DKMotionSamplingType.IN_VEHICLE }
}
