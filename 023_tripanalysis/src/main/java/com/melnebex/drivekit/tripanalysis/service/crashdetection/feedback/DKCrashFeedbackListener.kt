/*
 * Receives per-second progress against a timeout, then the timeout event.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback

interface DKCrashFeedbackListener {
    fun onProgress(currentSecond: Int, timeoutSecond: Int)
    fun timeoutReached()
}
