/*
 * Predicate that returns true only when the wrapped transition's motion is ON_BICYCLE; any other
 * motion gives false.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.motionutils.api.DKMotionTransitionType
import com.melnebex.drivekit.motionutils.api.DKTransitionResult

internal class IsOnBicycleCheck(private val transitionResult: DKTransitionResult) : () -> Boolean {
    override fun invoke(): Boolean { return transitionResult.motion == DKMotionTransitionType.ON_BICYCLE }
}
