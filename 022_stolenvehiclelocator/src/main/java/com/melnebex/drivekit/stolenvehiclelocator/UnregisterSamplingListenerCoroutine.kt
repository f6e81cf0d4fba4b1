/*
 * Suspend wrapper that unregisters a motion sampling listener from DKMotionManager, using the
 * identifier from its config.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.drivekit.motionutils.DKMotionManager
import com.melnebex.drivekit.motionutils.api.DKSamplingListenerConfig

suspend fun unregisterSamplingListenerCoroutine(dkSamplingListenConfig: DKSamplingListenerConfig) {
    DKMotionManager.unregisterSamplingListener(dkSamplingListenConfig.identifier)
}
