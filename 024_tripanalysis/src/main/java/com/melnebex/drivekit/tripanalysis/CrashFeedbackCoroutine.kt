/*
 * Suspending extension on TripListener that passes the crash info, feedback type and severity
 * unchanged, in the same order, to that listener's crashFeedbackSent.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackSeverity
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackType

suspend fun TripListener.crashFeedbackCoroutine(
    crashInfo: DKCrashInfo,
    crashFeedbackType: CrashFeedbackType,
    crashFeedbackSeverity: CrashFeedbackSeverity
) {
    this.crashFeedbackSent(crashInfo, crashFeedbackType, crashFeedbackSeverity)
}
