/*
 * Logs a message, then registers TripRecorderController.tripEvents with the motion manager as the
 * sampling listener, so sampling results are delivered to it.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.motionutils.DKMotionManager

internal class RegisterMotionListenerAction() {
    suspend operator fun invoke() {
        DriveKitLog.i("DriveKit Trip Analysis", "Trip recording motion listener registered")
        DKMotionManager.registerSamplingListener(TripRecorderController.tripEvents)
    }
}
