package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackService

internal class CrashFeedbackWaitTask(private val crashFeedbackService: CrashFeedbackService) : () -> Unit {

    /**
     * Blocks the calling thread until stateLock is notified. resetAndStop then runs while still
     * holding the lock.
     */
    override fun invoke() {
        synchronized(CrashFeedbackAlerts.stateLock) {
            // Blocks until the lock is notified
            (CrashFeedbackAlerts.stateLock as java.lang.Object).wait()
            crashFeedbackService.resetAndStop()
        }
    }
}
