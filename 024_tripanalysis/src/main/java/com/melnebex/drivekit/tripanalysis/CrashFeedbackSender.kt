/*
 * Sends crash feedback. sendFeedback reports the crash info, feedback type and severity to the
 * registered trip listeners, then gives the user listener the status. Finally it wakes one thread
 * waiting on CrashFeedbackAlerts.stateLock.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashFeedbackStatus
import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashUserFeedbackListener
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashDetectionFeedbackData

class CrashFeedbackSender(
    private val crashInfo: DKCrashInfo,
    private val feedbackData: CrashDetectionFeedbackData,
    private val userListener: CrashUserFeedbackListener
) {
    fun sendFeedback(status: CrashFeedbackStatus) {
        TripAnalysisConfig.tripListeners.crashFeedbackSent(
            crashInfo,
            feedbackType = feedbackData.feedback,
            severity = feedbackData.severity
        )
        userListener.onFeedbackSent(status)
        // notify must run while holding the lock's monitor, otherwise it throws
        // IllegalMonitorStateException. It wakes a single waiter, and only after both listeners
        // have been told.
        synchronized(CrashFeedbackAlerts.stateLock) {
            CrashFeedbackAlerts.stateLock.notify()
        }
    }
}
