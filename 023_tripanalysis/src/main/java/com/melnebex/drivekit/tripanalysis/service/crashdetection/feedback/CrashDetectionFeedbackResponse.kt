/*
 * Holds the message string returned for a crash feedback request.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback

data class CrashDetectionFeedbackResponse(
    val message: String
)
