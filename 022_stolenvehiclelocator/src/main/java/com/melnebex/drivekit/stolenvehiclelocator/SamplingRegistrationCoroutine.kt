/*
 * A suspending wrapper that registers a motion sampling listener with DKMotionManager.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.drivekit.motionutils.DKMotionManager
import com.melnebex.drivekit.motionutils.api.DKSamplingListenerConfig

suspend fun registerSamplingListener(listener: DKSamplingListenerConfig) {
    DKMotionManager.registerSamplingListener(listener)
}
