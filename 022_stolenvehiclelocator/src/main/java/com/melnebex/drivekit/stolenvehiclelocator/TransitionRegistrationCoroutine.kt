package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.drivekit.motionutils.DKMotionManager

/**
 * Forwards transition listener registration to DKMotionManager; call only from a coroutine.
 */
suspend fun registerTransitionListener(listener: MotionTransitionListener) {
    DKMotionManager.registerTransitionListener(listener)
}
