/*
 * Removes the trip sampling listener from the motion manager by its fixed name.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.motionutils.DKMotionManager

internal class ClearSamplingListenerTask {
    suspend fun execute() {
        DKMotionManager.unregisterSamplingListener("tripAnalysisSamplingTrip")
    }
}
