/*
 * Blocks its thread on the shared feedback lock until it is notified, then resets and stops the
 * service while still holding the lock.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback

internal class CrashFeedbackWaitTask(private val service: CrashFeedbackService) : Function0<Unit> {

    override fun invoke() {
        synchronized(CrashFeedbackHelper.feedbackLock) {
            (CrashFeedbackHelper.feedbackLock as java.lang.Object).wait()
            service.resetAndStop()
        }
    }
}
