package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.motionutils.api.DKMotionTransitionType
import com.melnebex.drivekit.motionutils.api.DKTransitionResult

/**
 * Tells whether a motion transition is a RUNNING or WALKING one.
 *
 * @param transitionResult new transition type
 *
 * @suppress
 */
class MovingTransitionCondition(val transitionResult: DKTransitionResult): () -> Boolean {

    /**
     * @suppress
     */
    override fun invoke(): Boolean {
        // Any other motion type yields false. Instances are passed wherever a () -> Boolean is
        // expected.
        return (transitionResult.motion == DKMotionTransitionType.RUNNING) ||
                (transitionResult.motion == DKMotionTransitionType.WALKING)
    }
}
