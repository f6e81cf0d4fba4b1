/*
 * A suspending wrapper that registers a motion transition listener with DKMotionManager.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.drivekit.motionutils.DKMotionManager
import com.melnebex.drivekit.motionutils.api.DKTransitionListenerConfig

suspend fun registerTransitionListener(listener: DKTransitionListenerConfig) {
    DKMotionManager.registerTransitionListener(listener)
}
