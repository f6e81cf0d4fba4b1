/*
 * Turns the server response for a posted crash into a DKCrashInfo, hands it to the trip listeners,
 * and then either shows crash feedback or queues it. The request listener keyed by this crash data
 * is unregistered first.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.core.DriveKitLog
import com.melnebex.drivekit.core.networking.NetworkingTaskManager
import com.melnebex.drivekit.tripanalysis.entity.CrashDetectionData
import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo
import com.melnebex.drivekit.tripanalysis.service.crashdetection.CrashDetectionResponse

class CrashDetectionResponseHandler(private val data: CrashDetectionData) {

    fun handleCrashResponse(response: CrashDetectionResponse?) {
        // The key is removed even when the response is null, and in that case nothing else
        // happens.
        NetworkingTaskManager.unregisterRequestListener(CrashDataKeys.buildPostCrashKey(data))
        if (response != null) {
            val crashInfo = DKCrashInfo(
                crashId = response.crashId,
                date = response.date,
                status = response.status,
                probability = response.probability,
                latitude = response.latitude,
                longitude = response.longitude,
                velocity = response.velocity,
                userLocationUrl = response.userLocationUrl
            )
            // Listeners are told about the crash before any feedback is shown or queued.
            TripAnalysisConfig.tripListeners.crashDetected(crashInfo)

            // Only one crash feedback runs at a time; later crashes wait in pendingAlerts,
            // which is written under alarmLock.
            if (CrashFeedbackAlerts.isAlertShowing) {
                synchronized(CrashFeedbackAlerts.alarmLock) {
                    DriveKitLog.i("DriveKit Trip Analysis", "Crash Feedback already running, added to pending list")
                    CrashFeedbackAlerts.pendingAlerts.add(crashInfo)
                }
            } else {
                CrashFeedbackAlerts.launchCrashFeedback(crashInfo)
            }
        }
    }
}
