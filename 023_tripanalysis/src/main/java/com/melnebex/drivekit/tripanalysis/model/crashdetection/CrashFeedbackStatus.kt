package com.melnebex.drivekit.tripanalysis.model.crashdetection

/**
 * Enumeration for the status of the sent crash to [CrashUserFeedbackListener].
 */
enum class CrashFeedbackStatus {
    /**
     * Success.
     */
    SUCCESS,

    /**
     * Failed.
     */
    FAILED,

    /**
     * Crash is not from the user.
     */
    CRASH_NOT_RELATED_TO_USER,

    /**
     * Crash id is wrong or doesn't exist.
     */
    CRASH_NOT_FOUND
}
