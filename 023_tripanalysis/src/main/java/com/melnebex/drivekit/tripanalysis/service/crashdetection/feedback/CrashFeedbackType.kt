/*
 * Possible answers to a crash alert, including no answer at all.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback

enum class CrashFeedbackType {
    NO_CRASH, CRASH_CONFIRMED, NO_FEEDBACK
}
