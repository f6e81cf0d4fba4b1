/*
 * Forwards each crash feedback status unchanged to the wrapped CrashUserFeedbackListener. It adds
 * no behaviour of its own.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashFeedbackStatus
import com.melnebex.drivekit.tripanalysis.model.crashdetection.CrashUserFeedbackListener

internal class CrashFeedbackListenerWrapper(private val listener: CrashUserFeedbackListener) : CrashUserFeedbackListener {
    override fun onFeedbackSent(status: CrashFeedbackStatus) {
        listener.onFeedbackSent(status)
    }
}
