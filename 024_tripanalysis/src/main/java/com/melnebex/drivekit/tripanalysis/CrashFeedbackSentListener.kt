/*
 * Handles a sent crash feedback, whatever its status, by calling timeoutReached on the registered
 * crash feedback listener, if one is set, and then waking one thread waiting on the
 * CrashFeedbackAlerts state lock.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashFeedbackStatus
import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashUserFeedbackListener

class CrashFeedbackSentListener: CrashUserFeedbackListener {
    override fun onFeedbackSent(status: CrashFeedbackStatus) {
        DriveKitTripAnalysis.crashFeedbackListener?.timeoutReached()
        // notify may only be called while holding this monitor, otherwise it throws
        // IllegalMonitorStateException.
        synchronized(CrashFeedbackAlerts.stateLock) {
            CrashFeedbackAlerts.stateLock.notify()
        }
    }
}
