package com.melnebex.drivekit.tripanalysis.model.crashdetection

/**
 * Callback invoked once a crash feedback has been sent.
 */
fun interface CrashUserFeedbackListener {
    /**
     * Feedback callback.
     *
     * @param status see [`CrashFeedbackStatus`].
     */
    fun onFeedbackSent(status: CrashFeedbackStatus)
}
