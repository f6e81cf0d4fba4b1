/*
 * Severity levels a user can attach to crash feedback.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback

enum class CrashFeedbackSeverity {
    NONE, MINOR, CRITICAL
}
