/*
 * Reports the outcome of a crash feedback send. It first tells the configured trip listeners the
 * crash, feedback type and severity. It then gives the status to the caller's listener. Last, it
 * wakes one thread waiting on CrashFeedbackHelper.feedbackLock, so that a waiter resumes only
 * after both listeners have run.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback

import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashFeedbackStatus
import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashUserFeedbackListener
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo

internal class CrashFeedbackReporter(
    private val crashInfo: DKCrashInfo,
    private val feedbackData: CrashDetectionFeedbackData,
    private val listener: CrashUserFeedbackListener
) {
    fun reportStatus(status: CrashFeedbackStatus) {
        TripAnalysisConfig.tripListeners.apply {
            crashFeedbackSent(crashInfo, feedbackData.feedback, feedbackData.severity)
        }
        listener.onFeedbackSent(status)
        // Object.notify must be called while holding the object's monitor, hence the synchronized
        // block on the same lock.
        synchronized(CrashFeedbackHelper.feedbackLock) {
            (CrashFeedbackHelper.feedbackLock as java.lang.Object).notify()
        }
    }
}
