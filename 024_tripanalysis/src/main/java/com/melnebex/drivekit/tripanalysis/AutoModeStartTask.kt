/*
 * Turns automatic trip start on or off by registering or removing motion listeners according to
 * two AutoStartManager flags.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.motionutils.DKMotionManager

internal class AutoModeStartTask {
    suspend fun execute() {
        // Either flag alone registers both listeners, and both are removed only when neither flag
        // is set.
        if (AutoStartManager.transitionDetected || AutoStartManager.samplingDetected) {
            DriveKitLog.i("DriveKit Trip Analysis", "Auto start mode activated")
            DKMotionManager.registerSamplingListener(AutoStartManager.samplingConfig)
            DKMotionManager.registerTransitionListener(AutoStartManager.transitionConfig)
        } else {
            DriveKitLog.i("DriveKit Trip Analysis", "Auto start mode deactivated")
            DKMotionManager.unregisterSamplingListener("tripAnalysisSamplingAutoMode")
            DKMotionManager.unregisterTransitionListener("tripAnalysisTransitionAutoMode")
        }
    }
}
