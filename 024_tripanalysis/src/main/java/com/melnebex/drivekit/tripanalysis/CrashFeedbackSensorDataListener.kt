/*
 * Turns a finished batch of feedback sensor data into a crash feedback record and sends it. The
 * crash, feedback type, severity and delegate are fixed at construction. Each onSensorDataBuilt
 * call builds one record stamped with the current time and passes it to CrashFeedbackAlerts.
 */
package com.melnebex.drivekit.tripanalysis

import com.melnebex.drivekit.tripanalysis.model.crashdetection.DKCrashInfo
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashDetectionFeedbackData
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackManagerSensorDataListener
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackSeverity
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.CrashFeedbackType
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.FeedbackSensorData
import com.melnebex.drivekit.tripanalysis.service.crashdetection.feedback.reduceAccuracy
import java.util.Date

internal class CrashFeedbackSensorDataListener(
    private val crashInfo: DKCrashInfo,
    private val feedbackType: CrashFeedbackType,
    private val severity: CrashFeedbackSeverity,
    private val callback: FeedbackListenerDelegate
) : CrashFeedbackManagerSensorDataListener {

    override fun onSensorDataBuilt(sensorData: FeedbackSensorData) {
        // Sensor values pass through reduceAccuracy before sending, and the callback is handed on
        // as is.
        val feedbackData = CrashDetectionFeedbackData(
            crashInfo.crashId,
            Date(),
            feedbackType,
            severity,
            sensorData.reduceAccuracy()
        )
        CrashFeedbackAlerts.sendCrashFeedback(crashInfo, feedbackData, callback)
    }
}
