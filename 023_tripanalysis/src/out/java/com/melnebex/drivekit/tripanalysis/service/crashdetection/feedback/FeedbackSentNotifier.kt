/*
 * Ignores the status it receives: it signals timeoutReached to the app's crash feedback listener,
 * if one is set, and then notifies the feedback lock, waking CrashFeedbackWaitTask so that it
 * stops the service.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback

import com.melnebex.drivekit.tripanalysis.DriveKitTripAnalysis
import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashFeedbackStatus
import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashUserFeedbackListener

internal class FeedbackSentNotifier : CrashUserFeedbackListener {
    override fun onFeedbackSent(status: CrashFeedbackStatus) {
        DriveKitTripAnalysis.crashFeedbackListener?.timeoutReached()
        synchronized(CrashFeedbackHelper.feedbackLock) {
            (CrashFeedbackHelper.feedbackLock as java.lang.Object).notify()
        }
    }

}
