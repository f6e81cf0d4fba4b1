/*
 * Finishes one crash detection request. The request listener keyed by the crash data is always
 * unregistered first. When a response arrived, trip listeners receive a DKCrashInfo built from it.
 * Crash feedback for that info then either starts at once or, if an alert is already playing, is
 * queued under the feedback monitor lock.
 */
package com.melnebex.drivekit.tripanalysis.service.crashdetection

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.TripAnalysisConfig
import com.melnebex.drivekit.tripanalysis.entity.CrashDetectionData
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackHelper

internal class CrashResponseHandler(val data: CrashDetectionData) {

    fun handleResponse(response: CrashDetectionResponse? = null) {

        // Runs before the null check, so the no-response path also removes the listener for this
        // request key.
        NetworkingTaskManager.unregisterRequestListener(CrashDetectionRequestKeys.buildRequestKey(data))

        if (response != null) {
            val crashInfo = response.notifyCrash()
            // Listeners have already been told of the crash by this point, so only the feedback
            // step waits when an alert is playing.
            if (CrashFeedbackHelper.alertPlaying) {
                synchronized(CrashFeedbackHelper.monitorLock) {
                    DriveKitLog.i("DriveKit Trip Analysis", "Crash Feedback already running, added to pending list")
                    CrashFeedbackHelper.pendingItems.add(crashInfo)
                }
            } else {
                CrashFeedbackHelper.launchCrashFeedback(crashInfo)
            }
        }
    }

    // Notifies the trip listeners and returns the crash info that was sent to them
    private fun CrashDetectionResponse.notifyCrash(): DKCrashInfo {
        // All response fields except message are copied in constructor order, so message never
        // reaches listeners.
        val crashInfo = DKCrashInfo(
            crashId,
            date,
            status,
            probability,
            latitude,
            longitude,
            velocity,
            userLocationUrl
        )
        TripAnalysisConfig.tripListeners.crashDetected(crashInfo)
        return crashInfo
    }

    companion object {
        /**
         * Gives the same listener cleanup as a real response, but notifies no listener and starts
         * no feedback.
         */
        fun notifyNoResponse(handler: CrashResponseHandler) = handler.handleResponse(null)
    }
}
