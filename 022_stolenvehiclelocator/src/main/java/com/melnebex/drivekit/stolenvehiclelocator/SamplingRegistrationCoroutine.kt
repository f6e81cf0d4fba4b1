package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.drivekit.motionutils.DKMotionManager

/**
 * Forwards sampling listener registration to DKMotionManager; call only from a coroutine.
 */
suspend fun registerSamplingListener(listener: MotionSamplingListener) {
    DKMotionManager.registerSamplingListener(listener)
}
