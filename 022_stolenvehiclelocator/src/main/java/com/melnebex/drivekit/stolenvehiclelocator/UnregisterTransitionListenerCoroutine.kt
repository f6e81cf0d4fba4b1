/*
 * Suspend wrapper that unregisters a motion transition listener by its identifier and then clears
 * the beacon scanner's reportLoop.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.drivekit.motionutils.DKMotionManager
import com.melnebex.drivekit.motionutils.api.DKTransitionListenerConfig

suspend fun unregisterTransitionListenerCoroutine(dkTransitionListenerConfig: DKTransitionListenerConfig) {
    DKMotionManager.unregisterTransitionListener(dkTransitionListenerConfig.identifier)
    StolenVehicleBeaconScanner.reportLoop = null
}
